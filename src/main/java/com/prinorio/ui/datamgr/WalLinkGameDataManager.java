/*
 * Declares an empty class with no fields or methods.
 */
package com.prinorio.ui.datamgr;

public class WalLinkGameDataManager  {
}
