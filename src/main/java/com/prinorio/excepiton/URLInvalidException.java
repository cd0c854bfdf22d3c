/*
 * Checked I/O exception for an invalid URL, carrying an optional detail message.
 */
package com.prinorio.excepiton;

import java.io.IOException;

public class URLInvalidException extends IOException {

	private static final long serialVersionUID = 1L;

	public URLInvalidException() {
		super();
	}

	public URLInvalidException(String detailMessage) {
		super(detailMessage);
	}
}
