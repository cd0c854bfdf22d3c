/*
 * Holds eight build metadata strings and returns them through the IBuildInfo getters, with no
 * setters. Populated instances come only through the protected constructor, which stores each
 * argument as given. getAnonymousBuildInfo uses the private constructor instead, so every field
 * keeps its angle-bracketed placeholder. BuildInfoFinder returns that placeholder instance
 * whenever one of its lookup steps fails.
 */
package com.htc.cs.env;

/**
 * This class provides some meta-data of the module.
 */

public class BuildInfo implements IBuildInfo
{
    /**
     * These placeholders remain only in instances built by the private constructor; the protected
     * constructor overwrites all eight, storing null if null is passed.
     */
    private String gitBranch = "<unknown.git.branch>";
    private String gitCommit = "<unknown.git.commit>";
    private String moduleName = "<unknown.module.name>";
    private String moduleStatus = "<unknown.module.status>";
    private String moduleRevision = "<unknown.module.revision>";
    private String buildDate = "<unknown.build.date>";
    private String buildNumber = "<unknown.build.number>";
    private String comment = "<unknown.comment>";

    
    private BuildInfo()
    {       
    }
    
    protected BuildInfo(String gitBranch, 
                        String gitCommit, 
                        String moduleName, 
                        String moduleStatus, 
                        String moduleRevision,
                        String buildDate, 
                        String buildNumber, 
                        String comment)
    {
        super();
        
        this.gitBranch = gitBranch;
        this.gitCommit = gitCommit;
        this.moduleName = moduleName;
        this.moduleStatus = moduleStatus;
        this.moduleRevision = moduleRevision;
        this.buildDate = buildDate;
        this.buildNumber = buildNumber;
        this.comment = comment;
    }
    
    /**
     * Creates a new placeholder instance on each call rather than sharing one.
     */
    public static IBuildInfo getAnonymousBuildInfo()
    {
        return new BuildInfo();
    }

	@Override
	public String getGitBranch()
	{
		return gitBranch;
	}

	@Override
	public String getGitCommit()
	{
		return gitCommit;
	}

	@Override
	public String getModuleName()
	{
		return moduleName;
	}

	@Override
	public String getModuleStatus()
	{
		return moduleStatus;
	}

	@Override
	public String getModuleRevision()
	{
        return moduleRevision;
	}

	@Override
	public String getBuildDate()
	{
        return buildDate;
	}

	@Override
	public String getBuildNumber()
	{
        return buildNumber;
	}

	@Override
	public String getComment()
	{
        return comment;
	}

}
