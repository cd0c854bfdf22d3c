/*
 * Stand-in for the HTC sign-in library's class of the same name (the library is not served):
 * makes loggers that write under the tag, each message headed by the sub-tag and the class.
 */
package com.htc.lib1.cs.logging;

public class HtcLoggerFactory {

    private final String tag;
    private final String prefix;

    public HtcLoggerFactory(String tag, String subTag) {
        this.tag = tag;
        prefix = "[" + subTag + "] ";
    }

    public HtcLoggerFactory(String tag, String subTag, Object o) {
        this(tag, subTag, o.getClass());
    }

    public HtcLoggerFactory(String tag, String subTag, Class<?> clazz) {
        this.tag = tag;
        prefix = "[" + subTag + "][" + clazz.getSimpleName() + "] ";
    }

    public HtcLogger create() {
        return new HtcLogger(tag, prefix);
    }
}
