package com.fenriro.mypoetry.util;

/**
 * Message codes for speech events forwarded to a UI handler.
 */
public interface MainHandlerConstant {
    int PRINT = 0;
    int ERROR = 1;
}
