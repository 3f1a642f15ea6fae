package com.a.a.c.sql;

/**
 * Parses a SQL statement into a linked list of {@link NameNode}s.
 */
class SqlStatementParser extends Tokenizer implements ParserTokens {
    private NameNode lastNode;
    private NameNode firstNode;
    private int nodeCount;
    private boolean parsed;
    private boolean valid;
    private boolean failed;
    private char quoteChar;

    private int currentToken;
    private int statementCount;
    private boolean seenItem;
    private boolean skipped;
    private String currentName;
    private String previousName;
    private String olderName;
    private String oldestName;

    private void parseStatement() {
        try {
            reset();
            resetValueStart();
            currentToken = nextToken();
            while (currentToken != END_OF_INPUT) {
                if (currentToken != WORD && currentToken != NAME_LIST) {
                    currentToken = nextToken();
                    continue;
                }
                appendNode(new NameNode(CREATE_KEYWORD, getValue()));
                appendNode(readName());
                currentToken = nextToken();
                resetValueStart();
            }
            appendNode(new NameNode(CREATE_KEYWORD, getValue()));
        } catch (Exception e) {
            e.printStackTrace();
            resetState();
        }
    }

    private NameNode readName() {
        nodeCount++;
        if (currentToken == WORD) {
            return new NameNode(IDENTIFIER);
        }
        String prefix = null;
        currentToken = nextToken();
        if (currentToken == STRING_LITERAL) {
            prefix = getText();
            currentToken = nextToken();
        }
        if (currentToken != 20) {
            throw new RuntimeException();
        }
        String name = prefix == null ? getText() : String.valueOf(prefix).concat(String.valueOf(getText()));
        return new NameNode(IDENTIFIER, name);
    }

    private void appendNode(NameNode node) {
        if (lastNode == null) {
            lastNode = node;
            firstNode = node;
            return;
        }
        lastNode.setParent(node);
        lastNode = node;
    }

    private void appendToken(int kind) {
        appendNode(new NameNode(kind, getValue(), null));
    }

    private void appendSeparator() {
        appendToken(seenItem ? CREATE_KEYWORD : LITERAL_TEXT);
        seenItem = true;
    }

    private void parseNameList() {
        oldestName = olderName = previousName = currentName = null;
        int current = currentToken;
        if (!skipped) {
            currentName = getText();
        }
        currentToken = nextToken();

        while (currentToken == ARROW) {
            currentToken = nextToken();
            if (currentToken != 20 && currentToken != DOT
                    || currentToken == DOT && current != 20
                    || oldestName != null) {
                throw new RuntimeException();
            }
            if (!skipped) {
                oldestName = olderName;
                olderName = previousName;
                previousName = currentName;
                currentName = currentToken == DOT ? "" : getText();
            }
            current = currentToken;
            currentToken = nextToken();
        }

        if (currentToken != OTHER) {
            return;
        }
        skipped = true;
        parseParenthesized();
    }

    private void appendTerminator(int lastToken) {
        while (currentToken != END_OF_INPUT) {
            switch (currentToken) {
                case WORD:
                case NAME_LIST:
                    appendToken(lastToken);
                    appendNode(readName());
                    currentToken = nextToken();
                    resetValueStart();
                    lastToken = CREATE_KEYWORD;
                    continue;
                case OPEN_GROUP:
                case SEPARATOR_END:
                case 16:
                    appendToken(lastToken);
                    return;
                default:
                    break;
            }
            currentToken = nextToken();
        }
        appendToken(lastToken);
    }

    private void parseParenthesized() {
        int depth = 1;
        currentToken = nextToken();
        while (currentToken != END_OF_INPUT && depth > 0) {
            switch (currentToken) {
                case OTHER:
                    depth++;
                    break;
                case LITERAL_TEXT:
                    depth--;
                    break;
                case WORD:
                case NAME_LIST:
                    appendSeparator();
                    appendNode(readName());
                    currentToken = nextToken();
                    resetValueStart();
                    continue;
                default:
                    break;
            }
            currentToken = nextToken();
        }
        if (currentToken == END_OF_INPUT) {
            throw new RuntimeException();
        }
    }

    private void parseExpression() {
        int current = currentToken;
        if (current != 20) {
            skipped = true;
        }
        switch (current) {
            case WORD:
            case NAME_LIST:
                appendSeparator();
                appendNode(readName());
                currentToken = nextToken();
                resetValueStart();
                return;
            case OTHER:
                parseParenthesized();
                return;
            case STRING_LITERAL:
                currentToken = nextToken();
                return;
            case 20:
                parseNameList();
                return;
            case 21:
                currentToken = nextToken();
                return;
            case 22:
            case 23:
            case 24:
                currentToken = nextToken();
                if (currentToken != 21) {
                    throw new RuntimeException();
                }
                currentToken = nextToken();
                return;
            case 25:
            case 26:
            case 27:
                currentToken = nextToken();
                return;
            case 28:
                valid = true;
                currentToken = nextToken();
                if (currentToken != OTHER) {
                    throw new RuntimeException();
                }
                parseParenthesized();
                return;
            default:
        }
    }

    private void parseOptionalPrefix() {
        if (currentToken == IDENTIFIER) {
            skipped = true;
            currentToken = nextToken();
        }
        parseExpression();
    }

    private void parseClauseList() {
        parseOptionalPrefix();
        while (true) {
            if (currentToken == IDENTIFIER) {
                skipped = true;
                currentToken = nextToken();
            } else if (currentToken == DOT) {
                skipped = true;
                currentToken = nextToken();
            } else if (currentToken != SEPARATOR) {
                return;
            } else {
                skipped = true;
                currentToken = nextToken();
            }
            parseOptionalPrefix();
        }
    }

    private void parseColumnDefinition() {
        olderName = null;
        previousName = null;
        currentName = getText();
        String trailing = null;
        currentToken = nextToken();

        while (true) {
            if (currentToken == ARROW) {
                currentToken = nextToken();
                if (currentToken != 20) {
                    throw new RuntimeException();
                }
                if (olderName != null) {
                    throw new RuntimeException();
                }
                olderName = previousName;
                previousName = currentName;
                currentName = getText();
                currentToken = nextToken();
                continue;
            }
            if (currentToken == 19) {
                currentToken = nextToken();
                if (currentToken != 20) {
                    throw new RuntimeException();
                }
            }
            if (currentToken == 20) {
                trailing = getText();
                currentToken = nextToken();
            }
            break;
        }

        appendNode(new NameNode(DOT, currentName, previousName, olderName, null, trailing));
        statementCount++;
    }

    private void parseColumnSpec() {
        resetValueStart();
        skipped = false;
        seenItem = false;
        currentName = olderName = previousName = oldestName = null;

        String text = null;

        parseClauseList();

        if (currentToken == 19) {
            currentToken = nextToken();
            if (currentToken != 20) {
                throw new RuntimeException();
            }
        }

        if (currentToken == 20) {
            text = getText();
            currentToken = nextToken();
        }

        if (!skipped) {
            appendNode(new NameNode(NAME_LIST, currentName, previousName, olderName, oldestName, text));
            return;
        }
        appendSeparator();
    }

    private void parseCreateStatement() {
        currentToken = nextToken();
        if (currentToken != CREATE_KEYWORD) {
            throw new RuntimeException();
        }
        appendNode(new NameNode(WORD));
        currentToken = nextToken();
        if (currentToken == COMMA || currentToken == 18) {
            if (currentToken == COMMA) {
                appendNode(new NameNode(CREATE_KEYWORD, getText()));
                valid = true;
            }
            currentToken = nextToken();
        }
        if (currentToken == DOT) {
            appendNode(new NameNode(NAME_LIST, ""));
            currentToken = nextToken();
        } else {
            parseColumnSpec();
            while (currentToken == LOOP_MARK) {
                currentToken = nextToken();
                parseColumnSpec();
            }
        }

        if (currentToken != 17) {
            throw new RuntimeException();
        }
        appendNode(new NameNode(STRING_LITERAL));
        currentToken = nextToken();

        parseColumnDefinition();
        while (true) {
            if (currentToken == LOOP_MARK) {
                currentToken = nextToken();
                parseColumnDefinition();
                continue;
            }
            if (currentToken != CLOSE_GROUP) {
                break;
            }
            resetValueStart();
            currentToken = nextToken();
            appendTerminator(SEPARATOR);
            break;
        }
        if (currentToken == SEPARATOR_END) {
            resetValueStart();
            valid = true;
            currentToken = nextToken();
            appendTerminator(OPEN_GROUP);
        }
        if (currentToken == OPEN_GROUP) {
            resetValueStart();
            valid = true;
            currentToken = nextToken();
            appendTerminator(CLOSE_GROUP);
        }
        if (currentToken == 16) {
            resetValueStart();
            valid = true;
            currentToken = nextToken();
            appendTerminator(SEPARATOR_END);
        }
    }

    private void parseSafely() {
        reset();
        resetState();
        if (failed) {
            return;
        }
        try {
            parseCreateStatement();
            parsed = true;
        } catch (Exception e) {
            failed = true;
            resetState();
        }
    }

    private void resetState() {
        valid = false;
        parsed = false;
        firstNode = null;
        lastNode = null;
        statementCount = 0;
        nodeCount = 0;
    }

    String toSql(NameNode node, boolean prependSpace) {
        StringBuffer buffer = new StringBuffer(100);
        boolean needSpace = true;
        while (node != null) {
            switch (node.getKind()) {
                case WORD:
                    if (buffer.length() > 0) {
                        buffer.append(' ');
                    }
                    buffer.append(decodeString(""));
                    break;
                case STRING_LITERAL:
                    buffer.append(' ');
                    buffer.append(decodeString(""));
                    needSpace = true;
                    break;
                case SEPARATOR:
                    buffer.append(' ');
                    buffer.append(node.getName());
                    break;
                case OPEN_GROUP:
                    buffer.append(' ');
                    buffer.append(node.getName());
                    break;
                case CLOSE_GROUP:
                    buffer.append(' ');
                    buffer.append(node.getName());
                    break;
                case SEPARATOR_END:
                    buffer.append(' ');
                    buffer.append(node.getName());
                    break;
                case CREATE_KEYWORD:
                    if (buffer.length() > 0) {
                        buffer.append(' ');
                    }
                    buffer.append(node.getName());
                    break;
                case NAME_LIST:
                case DOT:
                    if (needSpace) {
                        buffer.append(' ');
                    } else {
                        buffer.append(decodeString(""));
                    }
                    needSpace = false;
                    buffer.append(node.render(quoteChar, false, false));
                    break;
                case LITERAL_TEXT:
                    if (needSpace) {
                        buffer.append(' ');
                    } else {
                        buffer.append(decodeString(""));
                    }
                    needSpace = false;
                    buffer.append(node.getName());
                    break;
                case IDENTIFIER:
                    buffer.append(' ');
                    if (!prependSpace && node.getName() != null) {
                        buffer.append(':');
                        buffer.append(node.getName());
                    } else {
                        buffer.append('?');
                    }
                    break;
            }
            node = node.getParent();
        }
        return buffer.toString();
    }

    boolean isValid() {
        if (!parsed) {
            parseSafely();
        }
        return valid;
    }

    int getNodeCount() {
        if (firstNode == null) {
            parseStatement();
        }
        return nodeCount;
    }

    NameNode getFirstNode() {
        if (!parsed) {
            parseSafely();
        }
        return firstNode;
    }

    NameNode getRoot() {
        if (firstNode == null) {
            parseStatement();
        }
        return firstNode;
    }

    SqlStatementParser(String input, char quote) {
        super(input, quote);
        quoteChar = quote;
    }

    // XORs each character with a five-value repeating key.
    private static String decodeString(String input) {
        char[] chars = input.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key = switch (i % 5) {
                case 0 -> 59;
                case 1 -> 79;
                case 2 -> 49;
                case 3 -> 24;
                default -> 45;
            };
            chars[i] ^= (char) key;
            i++;
        }
        return new String(chars);
    }
}
