package androidx.coordinatorlayout;

public final class R {
    public static final class attr {
        public static final int a = 2130968805;
    }

    public static final class styleable {
        public static final int[] a = {
            16843173, 16843551, 2130968629
        };
        public static final int[] b = {
            2130969014, 2130969422
        };
        public static final int c = 0;
        public static final int d = 1;
        public static final int[] e = {
            16842931, 2130969041, 2130969042, 2130969043, 2130969087, 2130969099, 2130969100
        };
        public static final int f = 0;
        public static final int g = 1;
        public static final int h = 2;
        public static final int i = 3;
        public static final int j = 4;
        public static final int k = 5;
        public static final int l = 6;
        public static final int[] m = {
            2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932
        };
        public static final int[] n = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968925, 2130968933, 2130968934,
            2130968935, 2130969541
        };
        public static final int[] o = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051
        };
        public static final int[] p = {
            16843173, 16844052
        };
    }

    public static final class style {
        public static final int a = 2131886811;
    }
}
