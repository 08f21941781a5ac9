/*
 * Declares an empty interface for formatters, with no methods.
 */
package com.mivenex.Formatter;

public interface IFormatter {
}
