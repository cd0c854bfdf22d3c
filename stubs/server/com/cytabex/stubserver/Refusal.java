package com.cytabex.stubserver;

/** A call the stand-in server turns down: the response carries the code and the message. */
class Refusal extends RuntimeException {
	final int code;

	Refusal(int code, String message) {
		super(message);
		this.code = code;
	}
}
