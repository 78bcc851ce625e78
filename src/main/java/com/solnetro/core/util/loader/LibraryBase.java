package com.solnetro.core.util.loader;

public interface LibraryBase {
    /**
     * Implementers that need a prefix override this. The default is empty.
     */
    default String getPrefix(){
        return "";
    }
}
