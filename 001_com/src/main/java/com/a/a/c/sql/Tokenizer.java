package com.a.a.c.sql;

class Tokenizer {
	private boolean doubleQuoted;
	private char[] chars;
	private int lastIndex;
	private int pos;
	private int tokenStart;
	private int tokenEnd;
	private int valueStart;
	static final int tokenKindInvalid = -1;
	static final int tokenKindEnd = 0;
	static final int tokenKindParameter = 1;
	static final int tokenKindColon = 2;
	static final int tokenKindDot = 3;
	static final int tokenKindComma = 4;
	static final int tokenKindOpenParen = 5;
	static final int tokenKindCloseParen = 6;
	static final int tokenKindNumber = 7;
	static final int tokenKindStar = 8;
	static final int tokenKindOperator = 9;
	static final int tokenKindSignOperator = 10;
	static final int tokenKindEightLetterKeyword = 11;
	static final int tokenKindFirstSixLetterKeyword = 12;
	static final int tokenKindSecondSixLetterKeyword = 13;
	static final int tokenKindFirstFiveLetterKeyword = 14;
	static final int tokenKindSecondFiveLetterKeyword = 15;
	static final int tokenKindThirdFiveLetterKeyword = 16;
	static final int tokenKindFirstFourLetterKeyword = 17;
	static final int tokenKindThreeLetterKeyword = 18;
	static final int tokenKindTwoLetterKeyword = 19;
	static final int tokenKindIdentifier = 20;
	static final int tokenKindString = 21;
	static final int tokenKindThirdFourLetterKeyword = 22;
	static final int tokenKindSecondFourLetterKeyword = 23;
	static final int tokenKindNineLetterKeyword = 24;
	static final int tokenKindFirstTwelveLetterKeyword = 25;
	static final int tokenKindSecondTwelveLetterKeyword = 26;
	static final int tokenKindSeventeenLetterKeyword = 27;
	static final int tokenKindReservedWord = 28;
	static final String twoLetterKeywordText = "";
	static final String threeLetterKeywordText = "";
	static final String firstThreeLetterReservedWordText = "";
	static final String secondThreeLetterReservedWordText = "";
	static final String thirdThreeLetterReservedWordText = "";
	static final String fourthThreeLetterReservedWordText = "";
	static final String firstFourLetterKeywordText = "";
	static final String secondFourLetterKeywordText = "";
	static final String thirdFourLetterKeywordText = "";
	static final String firstFiveLetterKeywordText = "";
	static final String secondFiveLetterKeywordText = "";
	static final String thirdFiveLetterKeywordText = "";
	static final String fiveLetterReservedWordText = "";
	static final String firstSixLetterKeywordText = "";
	static final String secondSixLetterKeywordText = "";
	static final String eightLetterKeywordText = "";
	static final String nineLetterKeywordText = "";
	static final String firstTwelveLetterKeywordText = "";
	static final String secondTwelveLetterKeywordText = "";
	static final String seventeenLetterKeywordText = "";

	Tokenizer(String data, char quoteChar) {
		this.chars = data.toCharArray();
		this.pos = 0;
		this.lastIndex = this.chars.length - 1;
		this.doubleQuoted = quoteChar == '"';
	}

	void reset() {
		this.pos = 0;
		this.tokenEnd = 0;
		this.valueStart = 0;
	}

	int nextToken() {
		tokenEnd = pos;
		while (true) {  // used for skipping white space / comments
			if (pos > lastIndex) {
				return 0;
			}
			char c = chars[pos++];
			switch ((int) c) {
			// identifiers: a..z and A..Z
			case 97: case 98: case 99: case 100: case 101: case 102: case 103:
			case 104: case 105: case 106: case 107: case 108: case 109: case 110:
			case 111: case 112: case 113: case 114: case 115: case 116: case 117:
			case 118: case 119: case 120: case 121: case 122:
			case 65: case 66: case 67: case 68: case 69: case 70: case 71:
			case 72: case 73: case 74: case 75: case 76: case 77: case 78:
			case 79: case 80: case 81: case 82: case 83: case 84: case 85:
			case 86: case 87: case 88: case 89: case 90:
				tokenStart = pos - 1;
				return scanIdentifier();
			// numbers: 0 .. 9
			case 48: case 49: case 50: case 51: case 52:
			case 53: case 54: case 55: case 56: case 57:
				tokenStart = --pos;
				scanNumber();
				return Tokenizer.tokenKindNumber;
			case ' ': case '\t': case '\r': case '\n': case '\f':
				continue;  // skip white space
			// single char tokens
			case ';': return Tokenizer.tokenKindEnd;
			case ':': return Tokenizer.tokenKindColon;
			case ',': return Tokenizer.tokenKindComma;
			case '(': return Tokenizer.tokenKindOpenParen;
			case ')': return Tokenizer.tokenKindCloseParen;
			case '?': return Tokenizer.tokenKindParameter;
			case '+': return Tokenizer.tokenKindSignOperator;
			case '~': return Tokenizer.tokenKindSignOperator;
			case '%': return Tokenizer.tokenKindOperator;
			case '^': return Tokenizer.tokenKindOperator;
			case '&': return Tokenizer.tokenKindOperator;
			case '*': return Tokenizer.tokenKindStar;
			case '|':
				if (pos > lastIndex || (chars[pos]) != '|') {
					return Tokenizer.tokenKindOperator;
				} else {
					pos++;
				}
				return Tokenizer.tokenKindOperator;
			case '-':
				if (pos > lastIndex || (chars[pos]) != '-') {
					return Tokenizer.tokenKindSignOperator;
				} else {  // skipping comment
					while (pos < lastIndex) {
						if ((chars[++pos]) == '\n') {
							break;
						}
					}
					pos++;
				}
				continue;
			// C style comments
			case '/':
				if (pos > lastIndex || (chars[pos]) != '*') {
					return Tokenizer.tokenKindOperator;
				} else {
					pos++;
				}
				skipBlockComment();
				continue;
			case 0x2E:  // .
				char nextChar = chars[pos];
				if (nextChar < '0' || nextChar > '9') {
					return Tokenizer.tokenKindDot;
				} else {
					tokenStart = --pos;
					scanNumber();
					return Tokenizer.tokenKindNumber;
				}
			// strings
			case '\"':
			case '\'':
				tokenStart = --pos;
				return scanQuoted(chars[pos]);
			}
			// any other letter starts an identifier
			char otherChar = chars[pos - 1];
			if (!Character.isLetter(otherChar)) {
				return tokenKindInvalid;
			}
			tokenStart = pos - 1;
			return scanIdentifier();
		}
	}

	private int scanIdentifier() {
		while (pos <= lastIndex) {
			char currentChar = chars[pos++];
			if (currentChar < 'a' || currentChar > 'z') {
				if (currentChar < 'A' || currentChar > 'Z') {
					if (currentChar < '0' || currentChar > '9') {
						if (currentChar != '_' && currentChar != '$') {
							if (!Character.isLetter(currentChar)) {
								pos--;
								break;
							}
						}
					}
				}
			}
		}
		return	classifyKeyword();
	}
 
	private int classifyKeyword() {
		switch (pos - tokenStart) {
		case 2: 
			if (matchesKeyword(unscramble(twoLetterKeywordText))) {
				return Tokenizer.tokenKindTwoLetterKeyword;
			}
			break;
		case 3: 
			if (matchesKeyword(unscramble(threeLetterKeywordText))) { 
				return Tokenizer.tokenKindThreeLetterKeyword;
			}
			if (matchesKeyword(unscramble(firstThreeLetterReservedWordText))) { 
				return Tokenizer.tokenKindReservedWord;
			}
			if (matchesKeyword(unscramble(secondThreeLetterReservedWordText))) { 
				return Tokenizer.tokenKindReservedWord;
			}
			if (matchesKeyword(unscramble(thirdThreeLetterReservedWordText))) { 
				return Tokenizer.tokenKindReservedWord;
			}
			if (matchesKeyword(unscramble(fourthThreeLetterReservedWordText))) { 
				return Tokenizer.tokenKindReservedWord;
			}
			break;
		case 4: 
			if (matchesKeyword(unscramble(firstFourLetterKeywordText))) { 
				return Tokenizer.tokenKindFirstFourLetterKeyword;
			} else if (matchesKeyword(unscramble(secondFourLetterKeywordText))) { 
				return Tokenizer.tokenKindSecondFourLetterKeyword;
			} else if (matchesKeyword(unscramble(thirdFourLetterKeywordText))) { 
				return Tokenizer.tokenKindThirdFourLetterKeyword;
			}
			break;
		case 5: 
			if (matchesKeyword(unscramble(firstFiveLetterKeywordText))) { 
				return Tokenizer.tokenKindFirstFiveLetterKeyword;
			}
			if (matchesKeyword(unscramble(secondFiveLetterKeywordText))) { 
				return Tokenizer.tokenKindSecondFiveLetterKeyword;
			}
			if (matchesKeyword(unscramble(thirdFiveLetterKeywordText))) { 
				return Tokenizer.tokenKindThirdFiveLetterKeyword;
			}
			if (matchesKeyword(unscramble(fiveLetterReservedWordText))) { 
				return Tokenizer.tokenKindReservedWord;
			}
			break;
		case 6:
			if (matchesKeyword(unscramble(firstSixLetterKeywordText))) { 
				return Tokenizer.tokenKindFirstSixLetterKeyword;
			}
			if (matchesKeyword(unscramble(secondSixLetterKeywordText))) { 
				return Tokenizer.tokenKindSecondSixLetterKeyword;
			}
			break;
		case 8:
			if (matchesKeyword(unscramble(eightLetterKeywordText))) { 
				return Tokenizer.tokenKindEightLetterKeyword;
			}
			break;
		case 9:
			if (matchesKeyword(unscramble(nineLetterKeywordText))) { 
				return Tokenizer.tokenKindNineLetterKeyword;
			}
			break;
		case 12:
			if (matchesKeyword(unscramble(firstTwelveLetterKeywordText))) { 
				return Tokenizer.tokenKindFirstTwelveLetterKeyword;
			} else if (matchesKeyword(unscramble(secondTwelveLetterKeywordText))) { 
				return Tokenizer.tokenKindSecondTwelveLetterKeyword;
			}
			break;
		case 17:
			if (matchesKeyword(unscramble(seventeenLetterKeywordText))) { 
				return Tokenizer.tokenKindSeventeenLetterKeyword;
			}
			break;
		}
		return Tokenizer.tokenKindIdentifier;
	}

	String getText() {
		return new String(chars, tokenStart, pos - tokenStart);
	}

	// keyword texts are kept XOR-scrambled with a five-char key
	static private String unscramble(String orig) {
		char[] chars = orig.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			switch (i % 5) {
			case 0  : chars[i] ^= 0x7b; break;
			case 1  : chars[i] ^= 0x12; break;
			case 2  : chars[i] ^= 0x48; break;
			case 3  : chars[i] ^= 0x79; break;
			default : chars[i] ^= 0x73;
			}
			i++;
		}
		return new String(chars);
	}

	private boolean matchesKeyword(String keyword) {
		char[] keywordChars = keyword.toCharArray();
		int i = 0;
		while (true) {
			if (i >= keywordChars.length) {
				return true;
			}
			char j = keywordChars[i];
			if (j != (chars[i + tokenStart] & ~0x20)) {
				return false;
			}
			i++;
		}
	}

	private void scanNumber() { // called with pos at the start of the number
		digit_1:
		while (pos <= lastIndex && (chars[pos]) >= '0' && (chars[pos]) <= '9') {
			pos++;
		}
		digit_2:
		if (pos <= lastIndex && chars[pos] == '.') {
			pos++;
		}
		fraction_digit_1:
		while (pos <= lastIndex && (chars[pos]) >= '0' && (chars[pos]) <= '9') {
			pos++;
		}
		exponent_1:
		if (pos <= lastIndex && ((chars[pos]) == 'e' || (chars[pos]) == 'E')) {
			pos++;
		}
		exponent_2:
		if (pos <= lastIndex && (chars[pos - 1] == 'e' || chars[pos - 1] == 'E')) {
			if (chars[pos] == '+') {
				pos++;
			} else if (chars[pos] == '-') {
				pos++;
			}
		}
		exponent_digit_1:
		while (pos <= lastIndex && (chars[pos]) >= '0' && (chars[pos]) <= '9') {
			pos++;
		}
	}

	// scans a quoted token from its opening quote; a doubled quote
	// stands for the quote character itself. Double-quoted text is
	// an identifier when doubleQuoted is set.
	private int scanQuoted (char quoteChar) {
		while (true) {
			// skip to the next quote
			while (pos < lastIndex && chars[++pos] != quoteChar) {
			}
			if (pos < lastIndex) {
				if (chars[++pos] != quoteChar) {
					break;  // end of quote
				}
				if (pos == lastIndex) {
					return tokenKindInvalid;
				}
				continue;  // escape of internal quote
			}
			if (chars[pos++] != quoteChar) {
				return tokenKindInvalid;  // unterminated
			}
			break;
		}
		if (!doubleQuoted) {
			return tokenKindString;
		}
		return (quoteChar == '\"') ? Tokenizer.tokenKindIdentifier :
			Tokenizer.tokenKindString;
	}

	private void skipBlockComment() {
		// caller consumed '/' '*' when dropping in
		int limit = lastIndex - 1;
		while (pos <= limit) {
			if (!((chars[pos]) == '*' && (chars[pos + 1]) == '/')) {
				pos++;
			} else {
				break;
			}
		}
		pos += 2;
	}

	String getValue() {
		return new String(chars, valueStart, tokenEnd - valueStart);
	}

	void resetValueStart() {
		valueStart = tokenEnd;
	}
}
