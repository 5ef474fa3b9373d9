package androidx.fragment;

public final class R {

    public static final class anim {
        public static final int a = 2130772009;
        public static final int b = 2130772010;
        public static final int c = 2130772011;
        public static final int d = 2130772012;
        public static final int e = 2130772014;
        public static final int f = 2130772015;
    }

    public static final class styleable {
        public static final int[] a = {16843173, 16843551, 2130968629};
        public static final int[] b = {2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932};
        public static final int[] c = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968925, 2130968933, 2130968934, 2130968935, 2130969541};
        public static final int[] d = {16842755, 16842960, 16842961};
        public static final int e = 0;
        public static final int f = 1;
        public static final int g = 2;
        public static final int[] h = {16842755, 16842961};
        public static final int i = 0;
        public static final int j = 1;
        public static final int[] k = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        public static final int[] l = {16843173, 16844052};
    }
    
    public static final class id {
        public static final int a = 2131297166;
        public static final int b = 2131298912;
    }
}
