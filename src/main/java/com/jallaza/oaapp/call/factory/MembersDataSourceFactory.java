/*
 * Supplies the MembersDataSource used by callers; each create call returns a new
 * SimpleMembersDataSource.
 */
package com.jallaza.oaapp.call.factory;

import com.jallaza.oaapp.call.service.MembersDataSource;
import com.jallaza.oaapp.call.service.impl.SimpleMembersDataSource;

public class MembersDataSourceFactory {
    public static MembersDataSource create(){

        return new SimpleMembersDataSource();
    }
}
