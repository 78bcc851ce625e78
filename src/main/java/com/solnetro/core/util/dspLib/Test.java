package com.solnetro.core.util.dspLib;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

public class Test {
    /**
     * Lists the screen devices. In a headless environment getScreenDevices throws
     * HeadlessException.
     */
    public static void main(String[] args) {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] devices = env.getScreenDevices();

        for (GraphicsDevice device : devices) {
            System.out.println("Device name: " + device.getIDstring() +
                    " type: " + device.getType());
        }
    }
}
