package app.ui.splitter;

import java.awt.Component;

/**
 * A grip of a <code>Splitter</code>: a Splitter draws a grip over
 * each Handle among its children.
 */
class Handle extends Component {
}
