package com.raltetix.knox;

public final class R {

    private R() {}

    public static final class string {
        public static final int firstStringId = 2131689547;
        public static final int secondStringId = 2131689725;
        public static final int thirdStringId = 2131689726;
        private string() {}
    }

    public static final class xml {
        public static final int xmlResourceId = 2131886080;
        private xml() {}
    }
}
