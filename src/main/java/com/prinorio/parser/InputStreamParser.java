/*
 * Generic contract for reading an object of type T from a stream.
 */
package com.prinorio.parser;

import java.io.InputStream;

public interface InputStreamParser<T> {
    T parser(InputStream stream);
}
