/*
 * Display contract for a preordained game entry; every getter is annotated @NonNull, so
 * implementations must never return null.
 */
package com.prinorio.net.datasource.preordain;

import android.support.annotation.NonNull;

public interface IPreordain {
	@NonNull
	Short getStatus();

	@NonNull
	String getPreordainTime();

	@NonNull
	String getImagePath();

	@NonNull
	String getGameName();

	@NonNull
	String getPkgName();

	@NonNull
	String getGameDesc();

	@NonNull
	String getSimpleInfo();
}
