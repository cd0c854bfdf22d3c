/*
 * Generic contract for writing an object of type T into a stream.
 */
package com.prinorio.parser;

import java.io.OutputStream;

public interface OutputStreamParse<T> {
    void parser(OutputStream stream, T object) throws Exception;
}
