#!/usr/bin/env python3
"""Makes the placeholder art of the buttons that carry no text; not part of the build, run once by hand.

usage: placeholders.py ROOT   (the checkout; writes ROOT/src/main/res/drawable-xhdpi/NAME.png)
Each drawable of ART becomes a small PNG (2 px a dp, so 48x48 px for 24 dp) in one solid colour, with the
button's word drawn in a 3x5 pixel font (M, N, Q, W wider) that this file defines; the vector placeholder
of the same name in res/drawable is removed, so that the name stays one resource. Kinds:
  solid    a shape with the word cut out: a tint colours the shape and the word stays readable
  outline  the shape's ring with the word solid: the off, unchecked or disabled state of a solid one
  frame    a ring over a strip with the word cut out: the tabs buttons, whose tab count shows in the ring
The shape follows the word (FORMS; a rounded square if none), so that the buttons of one bar differ in shape
too where the bar tints them all with one colour.
EMPTY names keep a vector placeholder with nothing to show (an empty slot, an image cleared).
"""
import os, struct, sys, zlib

FONT = {
    'A': '.#.|#.#|###|#.#|#.#', 'B': '##.|#.#|##.|#.#|##.', 'C': '.##|#..|#..|#..|.##',
    'D': '##.|#.#|#.#|#.#|##.', 'E': '###|#..|##.|#..|###', 'F': '###|#..|##.|#..|#..',
    'G': '.##|#..|#.#|#.#|.##', 'H': '#.#|#.#|###|#.#|#.#', 'I': '###|.#.|.#.|.#.|###',
    'J': '..#|..#|..#|#.#|.#.', 'K': '#.#|#.#|##.|#.#|#.#', 'L': '#..|#..|#..|#..|###',
    'M': '#...#|##.##|#.#.#|#...#|#...#', 'N': '#..#|##.#|#.##|#..#|#..#', 'O': '.#.|#.#|#.#|#.#|.#.',
    'P': '##.|#.#|##.|#..|#..', 'Q': '.##.|#..#|#..#|#.#.|.#.#', 'R': '##.|#.#|##.|#.#|#.#',
    'S': '.##|#..|.#.|..#|##.', 'T': '###|.#.|.#.|.#.|.#.', 'U': '#.#|#.#|#.#|#.#|###',
    'V': '#.#|#.#|#.#|#.#|.#.', 'W': '#...#|#...#|#.#.#|##.##|#...#', 'X': '#.#|#.#|.#.|#.#|#.#',
    'Y': '#.#|#.#|.#.|.#.|.#.', 'Z': '###|..#|.#.|#..|###',
}

# colours that keep the cut-out word readable on light and dark backgrounds (contrast 3 or more with white and
# with the dark theme's bars, #121212); a bar's buttons take different ones
BLUE, GREEN, RED, PURPLE, ORANGE, TEAL, PINK, BROWN, INDIGO, OLIVE, GREY = (
    '1565C0', '2E7D32', 'C62828', 'A74BDF', 'B85600', '00838F', 'E51A73', '9C6C5C', '616FD4', '4B7A1E', '757575')
WHITE = 'FFFFFF'

# name: (word, shape, colour); '/' breaks the word into two lines
ART = {
    # the browser's bottom bar (menu/nav_bottom_browser, nav_bottom_tabs) and the home screen's
    'ic_bottombar_back': ('BACK', 'solid', BLUE),
    'ic_bottombar_forward': ('FWD', 'solid', GREEN),
    'ic_bottombar_home': ('HOME', 'solid', RED),
    'ic_bottombar_tabs': ('TABS', 'frame', PURPLE),
    'ic_bottombar_menu': ('MENU', 'solid', ORANGE),
    'ic_more_horizontal': ('MENU', 'solid', ORANGE),
    'ic_tab_box': ('TABS', 'frame', PURPLE),
    'ic_search_realdeal': ('SEARCH', 'solid', TEAL),
    # the address bar
    'ic_qr_code': ('QR', 'solid', INDIGO),
    'ic_mic': ('MIC', 'solid', PINK),
    'ic_addressbar_search': ('SEARCH', 'solid', TEAL),
    'ic_search_lt_grey_24px': ('SEARCH', 'solid', GREY),
    'ic_close_addressbar': ('CLEAR', 'solid', BROWN),
    'ic_close_white_24px': ('CLOSE', 'solid', WHITE),
    'ic_close_dk_grey_24px': ('CLOSE', 'solid', GREY),
    'ic_addressbar_ssl_lock': ('LOCK', 'solid', GREEN),
    'ic_addressbar_alert_square': ('ALERT', 'solid', RED),
    'ic_extension_24dp': ('EXT', 'solid', OLIVE),
    'ic_file_download_cyan_24px': ('DOWN/LOAD', 'solid', TEAL),
    'ic_download_progress': ('DOWN/LOAD', 'outline', TEAL),
    'ic_autocomplete_copyup': ('COPY', 'solid', GREY),
    'ic_vpn_status_onoff_24px': ('VPN', 'solid', BLUE),
    'ic_vpn_status_connecting_24px': ('VPN', 'outline', BLUE),
    'ic_vpn_status_down_24px': ('VPN/DOWN', 'solid', RED),
    'ic_close_vpn_status_onoff_24px': ('CLOSE', 'solid', BLUE),
    'ic_close_vpn_status_connecting_24px': ('CLOSE', 'outline', BLUE),
    'ic_vpn_toggle': ('VPN', 'solid', INDIGO),
    # home's account button (a 24 dp circle)
    'ic_profile_small': ('PRO/FILE', 'solid', BLUE),
    # app bars and cards: back, close, more and their actions
    'ic_back_arrow': ('BACK', 'solid', BLUE),
    'ic_chevron_left_white_24px': ('BACK', 'solid', WHITE),
    'ic_close': ('CLOSE', 'solid', BROWN),
    'ic_action_close': ('CLOSE', 'solid', BROWN),
    'ic_more': ('MORE', 'solid', GREY),
    'ic_spc_shield_colored': ('SHIELD', 'solid', GREEN),
    'ic_info_outline': ('INFO', 'solid', BLUE),
    'ic_sync': ('SYNC', 'solid', TEAL),
    'ic_edit': ('EDIT', 'solid', INDIGO),
    'ic_copy': ('COPY', 'solid', GREY),
    'ic_bin_empty': ('DEL', 'solid', RED),
    'ic_delete_tabs': ('DEL', 'solid', RED),
    # the selectors of util/StateListDrawables: enabled and disabled
    'ic_chevron_left_cyan_24px': ('BACK', 'solid', TEAL),
    'ic_chevron_left_cyan_disabled_24px': ('BACK', 'outline', GREY),
    'ic_chevron_right_cyan_24px': ('NEXT', 'solid', TEAL),
    'ic_chevron_right_cyan_disabled_24px': ('NEXT', 'outline', GREY),
    # the find-in-page bar's previous match (next and close take ic_chevron_right_cyan_24px and ic_close)
    'ic_findinpage_prev': ('PREV', 'solid', TEAL),
    # the browser menu (one tint for all; the toggles' two states)
    'ic_bmenu_history': ('HIST', 'solid', BLUE),
    'ic_bmenu_bookmarks': ('BOOK/MARKS', 'solid', GREEN),
    'ic_bmenu_vault': ('VAULT', 'solid', PURPLE),
    'ic_bmenu_settings': ('SET/TINGS', 'solid', GREY),
    'ic_new_tab': ('NEW/TAB', 'solid', GREEN),
    'ic_refresh': ('RELOAD', 'solid', TEAL),
    'ic_find_in_page': ('FIND', 'solid', INDIGO),
    'ic_share': ('SHARE', 'solid', PINK),
    'ic_pin_to_homescreen': ('PIN', 'solid', OLIVE),
    'ic_star': ('STAR', 'solid', ORANGE),
    'ic_star_outline': ('STAR', 'outline', ORANGE),
    'ic_add': ('ADD', 'solid', GREEN),
    'ic_smartphone': ('PHONE', 'solid', BLUE),
    'ic_laptop': ('LAPTOP', 'solid', INDIGO),
    'ic_nuke': ('NUKE', 'solid', RED),
    'ic_power': ('POWER', 'solid', BROWN),
    'ic_browser_menu_handle': ('HIDE', 'solid', GREY),
    'ic_mode_secure': ('SECURE', 'solid', GREEN),
    'ic_mode_secureprivate': ('PRIV', 'solid', PURPLE),
    'ic_mode_custom': ('CUS/TOM', 'solid', ORANGE),
    # the vault's book viewer: bookmark on and off
    'ic_reader_bookmark_on': ('MARK', 'solid', ORANGE),
    'ic_reader_bookmark_off': ('MARK', 'outline', ORANGE),
    # the PIN pad
    'ic_pinpad_close': ('DEL', 'solid', RED),
    'ic_pinpad_checkmark': ('OK', 'solid', GREEN),
    'ic_fingerprint': ('TOUCH', 'solid', BLUE),
    # the widgets
    'ic_widget_search': ('SEARCH', 'solid', TEAL),
    'ic_widget_mic': ('MIC', 'solid', PINK),
    'ic_widget_add': ('ADD', 'solid', GREEN),
    'ic_fav_sites_add': ('ADD', 'solid', GREEN),
}
EMPTY = ['ic_none', 'ic_empty']

# the shape of each word's button: the buttons of one bar (home's and the browser's bottom bars, the address bar,
# the app bars, the browser menu's rows) take different ones
FORMS = {
    'circle': 'BACK QR PIN OK INFO PHONE PRO/FILE',
    'diamond': 'FWD MIC DEL NUKE',
    'house': 'HOME EXT',
    'octagon': 'MENU MORE CLOSE CLEAR HIDE RELOAD STAR',
    'hexagon': 'EDIT FIND SYNC ADD HIST COPY LOCK',
    'shield': 'SHIELD SECURE PRIV VAULT POWER',
    'pill': 'ALERT SHARE TOUCH MARK VPN NEXT',
}
FORM = {word: form for form, words in FORMS.items() for word in words.split()}

SIZE, SCALE = 48, 2  # px of a 24 dp icon at xhdpi, px of a font pixel


def text_mask(word, width):
    """The word's lit pixels as a set of (x, y), centred in a width-wide square; one or two lines."""
    lines = word.split('/')
    for gap in (SCALE, SCALE // 2, 0):  # px between letters: narrower when a long word needs it
        widths = [sum(len(FONT[c].split('|')[0]) * SCALE for c in line) + gap * (len(line) - 1) for line in lines]
        if max(widths) <= width:
            break
    height = len(lines) * 5 * SCALE + (len(lines) - 1) * SCALE * 2
    lit, y0 = set(), (SIZE - height) // 2
    for line, w in zip(lines, widths):
        x = (SIZE - w) // 2
        for c in line:
            rows = FONT[c].split('|')
            for ry, row in enumerate(rows):
                for rx, bit in enumerate(row):
                    if bit == '#':
                        lit.update((x + rx * SCALE + i, y0 + ry * SCALE + j)
                                   for i in range(SCALE) for j in range(SCALE))
            x += len(rows[0]) * SCALE + gap
        y0 += 7 * SCALE
    return lit


def rounded(x, y, inset, radius):
    """Whether (x, y) lies in the square inset from the edges with corners of that radius."""
    lo, hi = inset, SIZE - 1 - inset
    if not (lo <= x <= hi and lo <= y <= hi):
        return False
    cx = min(max(x, lo + radius), hi - radius)
    cy = min(max(y, lo + radius), hi - radius)
    return (x - cx) ** 2 + (y - cy) ** 2 <= radius * radius + radius


def inside(form, x, y, inset):
    """Whether (x, y) lies in the form, inset from the edges."""
    h, dx, dy = (SIZE - 1) / 2 - inset, abs(x - (SIZE - 1) / 2), y - (SIZE - 1) / 2
    if form == 'circle':
        return dx * dx + dy * dy <= h * h + h
    if form == 'diamond':
        return dx + abs(dy) <= h + 0.5
    if form == 'house':  # a roof over the top third
        return dx <= h and abs(dy) <= h and dx <= 1.5 * (h + dy)
    if form == 'octagon':
        return dx <= h and abs(dy) <= h and dx + abs(dy) <= 1.4 * h
    if form == 'hexagon':  # pointed at the sides
        return abs(dy) <= 0.8 * h and dx + 0.5 * abs(dy) <= h
    if form == 'shield':  # pointed at the bottom
        return dx <= h and abs(dy) <= h and (dy <= 0 or dx <= 1.4 * (h - dy))
    if form == 'pill':
        r = 0.6 * h
        return abs(dy) <= r and (dx <= h - r or (dx - h + r) ** 2 + dy * dy <= r * r + r)
    return rounded(x, y, inset, 9 - inset)


def pixels(word, shape):
    ring, form = 4, FORM.get(word, 'square')
    if shape == 'solid':
        word_px = text_mask(word, SIZE - 6)
        shown = [[inside(form, x, y, 1) and (x, y) not in word_px for x in range(SIZE)] for y in range(SIZE)]
    elif shape == 'outline':
        word_px = text_mask(word, SIZE - 2 * ring - 4)
        shown = [[(inside(form, x, y, 1) and not inside(form, x, y, 1 + ring)) or (x, y) in word_px
                  for x in range(SIZE)] for y in range(SIZE)]
    else:  # frame: a ring (rows 1..33) for the count, a strip (rows 34..46) with the word cut out
        strip = 34
        word_px = {(x, y + (strip + 7 - SIZE // 2)) for x, y in text_mask(word, SIZE - 6)}
        def lit(x, y):
            if y >= strip:
                return rounded(x, y, 1, 8) and (x, y) not in word_px
            return rounded(x, y, 1, 8) and not (1 + ring <= x <= SIZE - 2 - ring and y >= 1 + ring)
        return [[lit(x, y) for x in range(SIZE)] for y in range(SIZE)]
    # the word and a pixel around it lie in the shape (in its hole for a ring), so that it stays readable
    assert all(inside(form, x + i, y + j, 2 if shape == 'solid' else 1 + ring)
               for x, y in word_px for i in (-1, 0, 1) for j in (-1, 0, 1)), (word, form)
    return shown


def png(rows, colour):
    """A 1-bit palette PNG: index 0 transparent, index 1 the colour."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''
    for row in rows:
        bits = ''.join('1' if p else '0' for p in row).ljust((SIZE + 7) // 8 * 8, '0')
        raw += b'\0' + bytes(int(bits[i:i + 8], 2) for i in range(0, len(bits), 8))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', SIZE, SIZE, 1, 3, 0, 0, 0))
            + chunk(b'PLTE', b'\0\0\0' + bytes.fromhex(colour)) + chunk(b'tRNS', b'\0')
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


EMPTY_VECTOR = '''<?xml version="1.0" encoding="utf-8"?>
<!-- placeholder art: nothing to show (an empty slot, an image cleared) -->
<vector xmlns:android="http://schemas.android.com/apk/res/android"
    android:width="24dp"
    android:height="24dp"
    android:viewportWidth="24"
    android:viewportHeight="24">
    <path
        android:fillColor="#00000000"
        android:pathData="M0,0h24v24h-24z" />
</vector>
'''


def main():
    res = os.path.join(sys.argv[1], 'src/main/res')
    os.makedirs(os.path.join(res, 'drawable-xhdpi'), exist_ok=True)
    for name, (word, shape, colour) in sorted(ART.items()):
        with open(os.path.join(res, 'drawable-xhdpi', name + '.png'), 'wb') as f:
            f.write(png(pixels(word, shape), colour))
        vector = os.path.join(res, 'drawable', name + '.xml')
        if os.path.exists(vector):
            os.remove(vector)
    for name in EMPTY:
        with open(os.path.join(res, 'drawable', name + '.xml'), 'w', encoding='utf-8') as f:
            f.write(EMPTY_VECTOR)


if __name__ == '__main__':
    main()
