/*
 * Stand-in for the installer builder's script base class (the installer builder is a host
 * program that is not served by any registry). The installer evaluates a script through it.
 */
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

public abstract class Script implements Serializable {
    private static final long serialVersionUID = 1L;

    protected abstract Object evaluate(Object[] args) throws Exception;
}
