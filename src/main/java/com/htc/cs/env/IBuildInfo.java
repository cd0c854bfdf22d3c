/*
 * Read-only view of module build metadata, implemented by BuildInfo and returned by
 * BuildInfoFinder.
 */
package com.htc.cs.env;

public interface IBuildInfo
{
	String getGitBranch();
	String getGitCommit();
    String getModuleName();
    String getModuleStatus();
    String getModuleRevision();
    String getBuildDate();
    String getBuildNumber();
    String getComment();
}
