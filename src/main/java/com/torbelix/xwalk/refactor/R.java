package com.torbelix.xwalk.refactor;

/**
 * Exposes the generated resource classes.
 */
public final class R {

    public static void onResourcesLoaded(int packageId) {
        gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.onResourcesLoaded(packageId);
    }

    public static final class anim
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.anim {
    }


    public static final class animator
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.animator {
    }


    public static final class array
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.array {
    }


    public static final class attr
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.attr {
    }


    public static final class bool
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.bool {
    }


    public static final class color
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.color {
    }


    public static final class dimen
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.dimen {
    }


    public static final class drawable
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.drawable {
    }


    public static final class font
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.font {
    }


    public static final class fraction
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.fraction {
    }


    public static final class Identifiers
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.id {
    }


    public static final class id
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.id {
    }


    public static final class integer
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.integer {
    }


    public static final class interpolator
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.interpolator {
    }


    public static final class layout
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.layout {
    }


    public static final class macro
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.macro {
    }


    public static final class menu
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.menu {
    }


    public static final class mipmap
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.mipmap {
    }


    public static final class plurals
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.plurals {
    }


    public static final class raw
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.raw {
    }


    public static final class string
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.string {
    }


    public static final class style
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.style {
    }


    public static final class styleable
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.styleable {
    }


    public static final class transition
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.transition {
    }


    public static final class xml
            extends gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar.R.xml {
    }

}
