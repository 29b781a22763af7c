package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Stand-in for the Windows JDK's own scroll bar UI, which the JDK here does not have.
 * It only lets ScrollBar and SBWindowsUI compile; no scroll bar here ever has this UI.
 */
public class WindowsScrollBarUI extends BasicScrollBarUI {

}
