package com.prinorio.net.datasource.freeflow;

import com.prinorio.net.AbstractNetData;

/**
 * Adds nothing; it carries only the response code and message it inherits.
 */
public class ObtainFreeFlowResult extends AbstractNetData {

}
