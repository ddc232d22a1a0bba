/*
 * Lists the AC model names offered for selection; the first is the default.
 */
package com.obvolin.ac.remotecontrol;

public class ACModels {

    public static final String[] AC_MODELS = {

            "Frigidaire 1",
            "Frigidaire 2"
    };
}
