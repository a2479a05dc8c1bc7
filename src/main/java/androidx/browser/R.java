package androidx.browser;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int a = 0x7f040030;
        public static final int b = 0x7f0400db;
        public static final int c = 0x7f040142;
        public static final int d = 0x7f040144;
        public static final int e = 0x7f040145;
        public static final int f = 0x7f040146;
        public static final int g = 0x7f040147;
        public static final int h = 0x7f040148;
        public static final int i = 0x7f040149;
        public static final int j = 0x7f04014b;
        public static final int k = 0x7f04014c;
        public static final int l = 0x7f04014d;
        public static final int m = 0x7f040184;
        public static final int n = 0x7f04018b;
        public static final int o = 0x7f04018c;
        public static final int p = 0x7f04018d;
        public static final int q = 0x7f0401c0;
        public static final int r = 0x7f0401ca;
        public static final int s = 0x7f0401cb;
        public static final int t = 0x7f04027f;
        public static final int u = 0x7f040303;
    }

    public static final class color {

        private color() {
        }

        public static final int a = 0x7f06003d;
        public static final int b = 0x7f06003e;
        public static final int c = 0x7f06003f;
        public static final int d = 0x7f060040;
        public static final int e = 0x7f0600cb;
        public static final int f = 0x7f0600cc;
        public static final int g = 0x7f0600db;
        public static final int h = 0x7f0600df;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int a = 0x7f0700ea;
        public static final int b = 0x7f0700eb;
        public static final int c = 0x7f07010b;
        public static final int d = 0x7f07010c;
        public static final int e = 0x7f07010d;
        public static final int f = 0x7f07010e;
        public static final int g = 0x7f07010f;
        public static final int h = 0x7f070110;
        public static final int i = 0x7f070111;
        public static final int j = 0x7f0702e1;
        public static final int k = 0x7f0702e2;
        public static final int l = 0x7f0702e3;
        public static final int m = 0x7f0702e4;
        public static final int n = 0x7f0702e5;
        public static final int o = 0x7f0702e6;
        public static final int p = 0x7f0702e7;
        public static final int q = 0x7f0702e8;
        public static final int r = 0x7f0702e9;
        public static final int s = 0x7f0702ea;
        public static final int t = 0x7f0702eb;
        public static final int u = 0x7f0702ec;
        public static final int v = 0x7f0702ed;
        public static final int w = 0x7f0702ee;
        public static final int x = 0x7f0702ef;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int a = 0x7f0802cf;
        public static final int b = 0x7f0802d0;
        public static final int c = 0x7f0802d1;
        public static final int d = 0x7f0802d2;
        public static final int e = 0x7f0802d3;
        public static final int f = 0x7f0802d4;
        public static final int g = 0x7f0802d5;
        public static final int h = 0x7f0802d6;
        public static final int i = 0x7f0802d7;
        public static final int j = 0x7f0802d8;
        public static final int k = 0x7f0802d9;
        public static final int l = 0x7f0802da;
    }

    public static final class id {

        private id() {
        }

        public static final int A = 0x7f090318;
        public static final int B = 0x7f090319;
        public static final int C = 0x7f090359;
        public static final int D = 0x7f09035b;
        public static final int E = 0x7f09035d;
        public static final int F = 0x7f0903f9;
        public static final int G = 0x7f090417;
        public static final int H = 0x7f090418;
        public static final int I = 0x7f090419;
        public static final int J = 0x7f09041f;
        public static final int K = 0x7f090420;
        public static final int L = 0x7f09042e;
        public static final int M = 0x7f090432;
        public static final int N = 0x7f09043f;
        public static final int a = 0x7f090038;
        public static final int b = 0x7f09003a;
        public static final int c = 0x7f09003b;
        public static final int d = 0x7f090042;
        public static final int e = 0x7f090043;
        public static final int f = 0x7f090083;
        public static final int g = 0x7f0900a2;
        public static final int h = 0x7f0900a3;
        public static final int i = 0x7f0900ae;
        public static final int j = 0x7f0900af;
        public static final int k = 0x7f0900b0;
        public static final int l = 0x7f0900b1;
        public static final int m = 0x7f0900b2;
        public static final int n = 0x7f0900eb;
        public static final int o = 0x7f090148;
        public static final int p = 0x7f090165;
        public static final int q = 0x7f090198;
        public static final int r = 0x7f09019a;
        public static final int s = 0x7f0901a8;
        public static final int t = 0x7f0901b7;
        public static final int u = 0x7f09026e;
        public static final int v = 0x7f090273;
        public static final int w = 0x7f090274;
        public static final int x = 0x7f090314;
        public static final int y = 0x7f090315;
        public static final int z = 0x7f090317;
    }

    public static final class integer {

        private integer() {
        }

        public static final int a = 0x7f0a0011;
    }

    public static final class layout {

        private layout() {
        }

        public static final int a = 0x7f0c004a;
        public static final int b = 0x7f0c004b;
        public static final int c = 0x7f0c00e7;
        public static final int d = 0x7f0c00e8;
        public static final int e = 0x7f0c00ef;
        public static final int f = 0x7f0c00f0;
        public static final int g = 0x7f0c00f4;
        public static final int h = 0x7f0c00f5;
    }

    public static final class string {

        private string() {
        }

        public static final int a = 0x7f0f0314;
    }

    public static final class style {

        private style() {
        }

        public static final int a = 0x7f10014f;
        public static final int b = 0x7f100150;
        public static final int c = 0x7f100152;
        public static final int d = 0x7f100155;
        public static final int e = 0x7f100157;
        public static final int f = 0x7f100209;
        public static final int g = 0x7f10020a;
        public static final int h = 0x7f100239;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int A = 2;
        public static final int B = 3;
        public static final int C = 4;
        public static final int D = 5;
        public static final int E = 6;
        public static final int F = 7;
        public static final int G = 8;
        public static final int H = 9;
        public static final int J = 0;
        public static final int K = 1;
        public static final int L = 2;
        public static final int M = 3;
        public static final int N = 4;
        public static final int O = 5;
        public static final int P = 6;
        public static final int Q = 7;
        public static final int R = 8;
        public static final int S = 9;
        public static final int T = 10;
        public static final int U = 11;
        public static final int W = 0;
        public static final int X = 1;
        public static final int[] a = {0x10101a5, 0x101031f, 0x7f040030};
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int[] e = {0x7f040184, 0x7f04027f};
        public static final int f = 0;
        public static final int g = 1;
        public static final int[] h = {0x10100b3, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f0401c0, 0x7f0401ca,
                0x7f0401cb};
        public static final int i = 0;
        public static final int j = 1;
        public static final int k = 2;
        public static final int l = 3;
        public static final int m = 4;
        public static final int n = 5;
        public static final int o = 6;
        public static final int[] p = {0x7f040144, 0x7f040145, 0x7f040146, 0x7f040147, 0x7f040148, 0x7f040149,
                0x7f04014a};
        public static final int q = 0;
        public static final int r = 1;
        public static final int s = 2;
        public static final int t = 3;
        public static final int u = 4;
        public static final int v = 5;
        public static final int w = 6;
        public static final int[] x = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f040142,
                0x7f04014b, 0x7f04014c, 0x7f04014d, 0x7f040303};
        public static final int y = 0;
        public static final int z = 1;
        public static final int[] I = {0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201,
                0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513};
        public static final int[] V = {0x10101a5, 0x1010514};
    }
}
