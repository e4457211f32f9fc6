// Stand-in for the browser engine: the resource class generated for the engine's Java library (it has no resources of its own here).
package gen._xwalk._runtime._android._core_refactor._xwalk_refactor_java__assetres.srcjar;

public final class R {

    public static void onResourcesLoaded(int packageId) { }

    public static class anim {
    }

    public static class animator {
    }

    public static class array {
    }

    public static class attr {
    }

    public static class bool {
    }

    public static class color {
    }

    public static class dimen {
    }

    public static class drawable {
    }

    public static class font {
    }

    public static class fraction {
    }

    public static class id {
    }

    public static class integer {
    }

    public static class interpolator {
    }

    public static class layout {
    }

    public static class macro {
    }

    public static class menu {
    }

    public static class mipmap {
    }

    public static class plurals {
    }

    public static class raw {
    }

    public static class string {
    }

    public static class style {
    }

    public static class styleable {
    }

    public static class transition {
    }

    public static class xml {
    }
}
