/*
 * One shared PrintStream over OutputStream.nullOutputStream that drops all output; the private
 * constructor means it is reached only through getInstance.
 */
package com.misaria.impl.util.io;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream that discards everything written to it.
 */
public final class MisaRiaNullPrintStream extends PrintStream {

    private static final MisaRiaNullPrintStream INSTANCE = new MisaRiaNullPrintStream();

    private MisaRiaNullPrintStream() {
        super(OutputStream.nullOutputStream());
    }

    public static MisaRiaNullPrintStream getInstance() {
        return INSTANCE;
    }
}
