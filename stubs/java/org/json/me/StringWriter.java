/*
 * Stand-in for the json-me library (org.json.me), which no registry serves: a Writer whose
 * toString() is what was written.
 */
package org.json.me;

public class StringWriter extends java.io.StringWriter
{
}
