/*
 * Stand-in for the installer builder's InstallerContext (a host program that is not served by any
 * registry); the scripts use it only as a parameter type.
 */
package com.install4j.api.context;

public interface InstallerContext {
}
