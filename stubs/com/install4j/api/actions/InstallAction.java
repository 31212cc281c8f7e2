/*
 * Stand-in for the installer builder's InstallAction (a host program that is not served by any
 * registry); the scripts use it only as a parameter type.
 */
package com.install4j.api.actions;

public interface InstallAction {
}
