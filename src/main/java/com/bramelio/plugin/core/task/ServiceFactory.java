/*
 * Picks a Service by numeric code matching PluginConfig.service_code: 0 gives IPLocalServices, 1
 * gives IPRemoteServices, any other value null. Each call builds a new instance bound to the given
 * task.
 */
package com.bramelio.plugin.core.task;

import com.bramelio.plugin.core.task.impl.Service;

public class ServiceFactory {

    public static Service getServiceManager(BramelioPluginTask task, int service_funcode) {
        Service serviceManager = null;
        switch (service_funcode) {
            case 0:
                serviceManager = new IPLocalServices(task);
                break;
            case 1:
                serviceManager = new IPRemoteServices(task);
                break;
        }
        return serviceManager;
    }
}
