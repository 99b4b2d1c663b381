/*
 * A PrintStream that turns text into log4j events on a named logger at a fixed level, instead of
 * writing bytes. print and write calls collect characters in a buffer, and each carriage return or
 * line feed sends the buffered text as one event. println variants send their text at once, joined
 * to any pending partial line. The helpers that touch the buffer are synchronized on the stream.
 */
package com.renvorio.hap.osgi.logging;

import java.io.PrintStream;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public final class SystemOutRedirector extends PrintStream {

	private static final boolean USE_STACKTRACE_ON_SYSOUT = true;
	
	private Logger delegate;

	private Priority priority;

	/**
	 * Holds the partial line since the last line break or flush. flush, close and println() log
	 * nothing while it is empty. For example, print("ab\ncd") logs "ab" and keeps "cd" here.
	 */
	private StringBuffer buffer = new StringBuffer();

	public SystemOutRedirector(String streamLoggerName, Priority priority) {
		super(System.out);
		this.delegate = Logger.getLogger(streamLoggerName);
		this.priority = priority;
	}

	@Override
	public void flush() {
		flushBuffer();
	}

	@Override
	public void close() {
		flush();
	}

	@Override
	public void print(boolean b) {
		appendToBuffer(Boolean.toString(b));
	}

	@Override
	public void print(char c) {
		appendToBuffer(c);
	}

	@Override
	public void print(char[] s) {
		appendToBuffer(s);
	}

	@Override
	public void print(double d) {
		appendToBuffer(Double.toString(d));
	}

	@Override
	public void print(float f) {
		appendToBuffer(Float.toString(f));
	}

	@Override
	public void print(int i) {
		appendToBuffer(Integer.toString(i));
	}

	@Override
	public void print(long l) {
		appendToBuffer(Long.toString(l));
	}

	@Override
	public void print(Object obj) {
		appendToBuffer("" + obj);
	}

	@Override
	public void print(String s) {
		appendToBuffer("" + s);
	}

	@Override
	public void println() {
		flushBuffer();
	}

	@Override
	public void println(boolean x) {
		printLoggerLine(Boolean.toString(x));
	}

	@Override
	public void println(char x) {
		printLoggerLine(new String(Character.toChars(x)));
	}

	@Override
	public void println(char[] x) {
		printLoggerLine(new String(x));
	}

	@Override
	public void println(double x) {
		printLoggerLine(Double.toString(x));
	}

	@Override
	public void println(float x) {
		printLoggerLine(Float.toString(x));
	}

	@Override
	public void println(int x) {
		printLoggerLine(Integer.toString(x));
	}

	@Override
	public void println(long x) {
		printLoggerLine(Long.toString(x));
	}

	@Override
	public void println(Object x) {
		printLoggerLine("" + x);
	}

	@Override
	public void println(String x) {
		String logging = "" + x;
		// Appends the first stack frame whose file is neither this class nor Thread, for example "
		// (Worker.java:42)". Frames without a file name are skipped.
		if (USE_STACKTRACE_ON_SYSOUT) {
			StackTraceElement[] stack = Thread.currentThread()
					.getStackTrace();
			if (stack != null) {
				for (int i = 0; i < stack.length; i++) {
					if (stack[i].getFileName() != null
							&& !stack[i].getFileName()
									.equalsIgnoreCase(
											"SystemOutRedirector.java")
							&& !stack[i].getFileName()
									.equalsIgnoreCase("Thread.java")) {
						logging += " (" +
									stack[i].getFileName() + ":"
									+ stack[i].getLineNumber() + ")";
						break;
					}
				}
			}
		}
		printLoggerLine(logging);
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		appendToBuffer(new String(buf, off, len));
	}

	@Override
	public void write(int i) {
		appendToBuffer(Character.toChars(i));
	}

	private synchronized void printLoggerLine(String s) {
		// With a pending partial line, s joins it and both go out as one event; for example,
		// print("x: ") then println(5) logs "x: 5". Because s is fed in character by character,
		// line breaks inside it split it into separate events.
		if (buffer.length() > 0) {
			appendToBuffer(s);
			flushBuffer();
		} else {
			this.delegate.log(priority, s);
		}
	}

	private synchronized void appendToBuffer(char c) {
		// Both \r and \n end a line, so \r\n gives one event followed by a flush that logs
		// nothing.
		if (c == '\r' || c == '\n') {
			flushBuffer();
		} else {
			buffer.append(c);
		}
	}
	
	private void appendToBuffer(String s) {
		for (int i = 0; i < s.length(); i++) {
			appendToBuffer(s.charAt(i));
		}
	}

	private void appendToBuffer(char[] chars) {
		for (char c : chars) {
			appendToBuffer(c);
		}
	}

	private synchronized void flushBuffer() {
		if (buffer.length() > 0) {
			String s = buffer.toString();
			// The buffer is emptied before the call, so printLoggerLine takes its direct path and
			// does not come back here.
			buffer.setLength(0);
			printLoggerLine(s);
		}
	}
}
