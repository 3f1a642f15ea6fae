package com.app.db.format;

import com.app.text.TextBuilder;
import com.db.value.DataValue;

import java.util.Locale;
import java.util.Vector;

/**
 * A display format that lays the text of its value format into an edit mask.
 * The pattern is compiled into a Vector of masks, each starting where the one
 * before it ends: runs of 0 9 # L ? l A a C c & (CaseMask, lowered after '<'
 * and raised after '>', '!' back to as typed), digits in braces (OptionalMask)
 * and literal text ('\' quotes the next character; FixedStringMask).
 * Date, time and timestamp patterns are compiled field by field. Only text is
 * laid into the mask; other values show as their value format gives them.
 */
public class MaskContext extends AbstractFormatter {
	Vector masks;
	Locale locale;
	char fillChar = '_';
	private AbstractFormatter format;
	private int dataType;
	private String pattern;
	private StringBuffer text;

	public MaskContext(String pattern, AbstractFormatter format, int dataType, Locale locale) {
		this.pattern = pattern;
		this.format = format;
		this.dataType = dataType;
		this.locale = locale == null ? Locale.getDefault() : locale;
		masks = new Vector();
		if (pattern != null) {
			if (ValueFormat.kindOf(dataType) == 3) {
				compileDate(pattern);
			} else {
				compile(pattern);
			}
		}
	}

	private void compile(String p) {
		int caseMode = 0;
		TextBuilder run = new TextBuilder();
		int runKind = 0; // 1 literal, 2 placeholders, 3 optional digits
		for (int i = 0; i < p.length(); i++) {
			char c = p.charAt(i);
			int kind;
			if (c == '\\' && i + 1 < p.length()) {
				c = p.charAt(++i);
				kind = 1;
			} else if (c == '<' || c == '>' || c == '!') {
				addMask(run, runKind, caseMode);
				runKind = 0;
				caseMode = c == '<' ? -1 : c == '>' ? 1 : 0;
				continue;
			} else if (c == '{' || runKind == 3 && (c == '0' || c == '#' || c == '}')) {
				kind = 3;
			} else {
				kind = TextFormat.isPlaceholder(c) ? 2 : 1;
			}
			if (kind != runKind) {
				addMask(run, runKind, caseMode);
				runKind = kind;
			}
			run.append(c);
			if (kind == 3 && c == '}') {
				addMask(run, runKind, caseMode);
				runKind = 0;
			}
		}
		addMask(run, runKind, caseMode);
	}

	private void addMask(TextBuilder run, int kind, int caseMode) {
		if (run.size() == 0) {
			return;
		}
		switch (kind) {
		case 1: masks.addElement(new FixedStringMask(this, run)); break;
		case 2: masks.addElement(new CaseMask(this, run, caseMode, false, false)); break;
		default: masks.addElement(new OptionalMask(this, run)); break;
		}
		run.clear();
	}

	private void compileDate(String p) {
		TextBuilder literal = new TextBuilder();
		for (int i = 0; i < p.length(); ) {
			char c = p.charAt(i);
			int n = 1;
			while (i + n < p.length() && p.charAt(i + n) == c) {
				n++;
			}
			if (c == '\'') {
				int end = p.indexOf('\'', i + 1);
				if (end < 0) {
					end = p.length();
				}
				literal.append(end == i + 1 ? "'" : p.substring(i + 1, end));
				i = end + 1;
				continue;
			}
			FormatMask field = null;
			switch (c) {
			case 'y': field = new RangeMask(this, c, n, false); break;
			case 'M': field = new PaddedMask2(this, c, n, false); break;
			case 'S': field = new CountMask(this, c, n, false); break;
			case 'E': field = new LiteralMask(this, c, n, false); break;
			case 'a': field = new ResourceMask(this, c, false); break;
			case 'G': field = new FillerMask(this, c, false); break;
			case 'z': field = new PaddedMask(this, c, n, false); break;
			case 'd': case 'H': case 'h': case 'm': case 's': case 'k': case 'K': case 'D': case 'w': case 'W': case 'F':
				field = new AnyMask(this, c, n, false); break;
			default:
				literal.append(p.substring(i, i + n));
			}
			if (field != null) {
				addMask(literal, 1, 0);
				masks.addElement(field);
			}
			i += n;
		}
		addMask(literal, 1, 0);
	}

	void update(StringBuffer data) {
		text = data;
	}

	public int getTypeCode() {
		return dataType;
	}

	public String getPattern() {
		return pattern;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * The text of the value format laid into the mask: literals in their places,
	 * each typed character in the next position that accepts it, fill characters
	 * where the text ends.
	 */
	public String formatValue(DataValue value) {
		String s = format.formatValue(value);
		if (s == null || masks.size() == 0 || ValueFormat.kindOf(dataType) != 4) {
			return s;
		}
		StringBuffer out = new StringBuffer();
		int k = 0;
		for (int m = 0; m < masks.size(); m++) {
			FormatMask mask = (FormatMask) masks.elementAt(m);
			for (int pos = mask.offset; pos < mask.offset + mask.maxLength; pos++) {
				if (mask instanceof FixedStringMask) {
					char lit = ((FixedStringMask) mask).cursor2.seekTo(pos - mask.offset);
					out.append(lit);
					if (k < s.length() && s.charAt(k) == lit) {
						k++;
					}
					continue;
				}
				out.append(fillChar);
				if (k < s.length() && mask.acceptsChar(pos, s.charAt(k))) {
					mask.putChar(out, pos, s.charAt(k++));
				}
			}
		}
		update(out);
		return out.toString();
	}

	/**
	 * Takes the characters out of the mask's positions (a fill character or a
	 * space leaves a position empty) and parses them with the value format.
	 * A character a position does not accept, or a required position left
	 * empty, fails at its index.
	 */
	public void parseValue(String s, DataValue target) throws FormatException {
		if (masks.size() == 0 || ValueFormat.kindOf(dataType) != 4) {
			format.parseValue(s, target);
			return;
		}
		StringBuffer data = new StringBuffer(s);
		StringBuffer plain = new StringBuffer();
		for (int m = 0; m < masks.size(); m++) {
			FormatMask mask = (FormatMask) masks.elementAt(m);
			for (int pos = mask.offset; pos < mask.offset + mask.maxLength; pos++) {
				if (mask instanceof FixedStringMask) {
					continue;
				}
				char c = pos < data.length() ? mask.charAt(data, pos) : fillChar;
				if (c == fillChar || c == ' ') {
					BaseCharMatcher matcher = mask.matcherAt(pos);
					if (matcher != null && !matcher.isEnabled()) {
						throw new FormatException(Messages.messages.getPattern(1), pos);
					}
					continue;
				}
				if (!mask.acceptsChar(pos, c)) {
					throw new FormatException(Messages.messages.getPattern(1), pos);
				}
				plain.append(mask.putChar(data, pos, c));
			}
		}
		update(data);
		format.parseValue(plain.toString(), target);
	}
}
