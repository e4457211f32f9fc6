package com.torbelix.android.mediavault;

public final class R {
  public static final class drawable {
    public static final int ic_apk_library_placeholder = 2131235045;

    public static final int ic_apk_placeholder = 2131235046;

    public static final int ic_audio_library_placeholder = 2131235057;

    public static final int ic_audio_placeholder = 2131235058;

    public static final int ic_comic_library_placeholder = 2131235089;

    public static final int ic_comics_placeholder = 2131235090;

    public static final int ic_csv_placeholder = 2131235094;

    public static final int ic_document_library_placeholder = 2131235103;

    public static final int ic_document_placeholder = 2131235104;

    public static final int ic_docx_placeholder = 2131235106;

    public static final int ic_ebook_library_placeholder = 2131235124;

    public static final int ic_ebook_placeholder = 2131235125;

    public static final int ic_folder_placeholder = 2131235192;

    public static final int ic_html_placeholder = 2131235201;

    public static final int ic_image_library_placeholder = 2131235206;

    public static final int ic_image_placeholder = 2131235207;

    public static final int ic_other_file_library_placeholder = 2131235255;

    public static final int ic_other_file_placeholder = 2131235256;

    public static final int ic_pdf_placeholder = 2131235260;

    public static final int ic_psd_placeholder = 2131235272;

    public static final int ic_rar_placeholder = 2131235275;

    public static final int ic_txt_placeholder = 2131235312;

    public static final int ic_video_library_placeholder = 2131235321;

    public static final int ic_video_placeholder = 2131235322;

    public static final int ic_xlsx_placeholder = 2131235334;

    public static final int ic_xml_placeholder = 2131235336;

    public static final int ic_zip_placeholder = 2131235342;
  }

  public static final class string {
    public static final int hlt_apks = 2132083384;

    public static final int hlt_audio = 2132083385;

    public static final int hlt_comics = 2132083386;

    public static final int hlt_documents = 2132083387;

    public static final int hlt_ebooks = 2132083388;

    public static final int hlt_images = 2132083389;

    public static final int hlt_other = 2132083390;

    public static final int hlt_videos = 2132083391;

    public static final int mv_share_subject = 2132083680;

    public static final int mv_share_title = 2132083681;

    public static final int mv_title_root_local = 2132083684;

    public static final int mv_title_root_vault = 2132083685;
  }
}
