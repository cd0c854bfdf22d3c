/*
 * Empty result for a comment submission; nothing from the response is kept.
 */
package com.prinorio.net.datasource.gamedetail;

import com.prinorio.net.AbstractNetData;

public class SubmitGameCommentData extends AbstractNetData {


}
