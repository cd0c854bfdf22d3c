/*
 * Empty base type; it declares no fields or methods.
 */
package com.prinorio.parser;

public class BaseParserBean {
}
