package com.ralvidor.thkl.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for text shown in the app.
 */
public class StringsUtility
{
	/**
	 * A comment, a declaration or processing instruction, or an opening, closing or self-closing tag
	 * whose name is group 1.
	 */
	private static final Pattern TAG = Pattern.compile("<!--.*?-->|<[?!][^>]*>|</?([A-Za-z][^\\s/>]*)[^>]*>", Pattern.DOTALL);

	/**
	 * Keeps the tags named in the comma separated allowedTags (names compared case-insensitively) and
	 * strips every other tag, keeping its text. A null text gives "".
	 */
	public static String strip_tags(String text, String allowedTags)
	{
		if (text == null)
			return "";

		// Names are split on "," and not trimmed, so "b, i" keeps <b> but not <i>.
		List<String> allowed = Arrays.asList(allowedTags.toLowerCase(Locale.US).split(","));
		Matcher matcher = TAG.matcher(text);
		StringBuffer stripped = new StringBuffer();
		while (matcher.find())
		{
			boolean keep = matcher.group(1) != null && allowed.contains(matcher.group(1).toLowerCase(Locale.US));
			// The kept tag is quoted because it may hold $ or \. For example, "<b>x</b><i>y</i>"
			// with "b" gives "<b>x</b>y".
			matcher.appendReplacement(stripped, keep ? Matcher.quoteReplacement(matcher.group()) : "");
		}
		matcher.appendTail(stripped);
		return stripped.toString();
	}
}
