package com.prinorio.jolobaselib;

public final class R {
    public static final class drawable {
		public static final int back=0x7f02000c;
	}
    public static final class xml {
        public static final int file_paths=0x7f060001;
    }
}
