package app.demo;

import app.sort.vector.FlaggedSortedVector;
import app.text.layout.FlatShadowBorder;
import app.text.layout.OutlineBorder;
import app.text.layout.RaisedDoubleBevelBorder;
import app.text.layout.TextPainter;
import app.text.layout.WrappedTextLayout;
import app.text.style.Chart;
import app.text.style.CollatedRowData;
import app.text.style.SimpleRowData;
import app.text.style.TextStyle;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.util.Vector;

/**
 * Applet main used for demos.
 */
public class DemoApplet extends Applet {

  static boolean verbose;
  Chart chart;
  Vector rowLabels;
  Label statusLabel;
  boolean loaded;
  UpdateThread worker;

  public DemoApplet() {
    rowLabels = new Vector();
    statusLabel = new Label("");
    loaded = false;
    worker = null;
  }

  public void destroy() {
    if (worker != null && worker.isAlive()) {
      worker.running = false;
    }
  }

  public String getAppletInfo() {
    return decodeString("");
  }

  public String[][] getParameterInfo() {
    String[][] params = new String[1][3];
    params[0][0] = decodeString("");
    params[0][1] = decodeString("");
    params[0][2] = decodeString("");
    return params;
  }

  public void init() {
    setLayout(new BorderLayout());
    String demo = getParameter(decodeString(""));
    selectDemo(demo);
  }

  private void selectDemo(String demo) {
    if (worker != null && worker.isAlive()) {
      worker.running = false;
    }
    if (demo.equals(decodeString(""))) {
      buildScrollChart();
    } else if (demo.equals(decodeString(""))) {
      buildColumnChart();
    } else if (demo.equals(decodeString(""))) {
      buildTableDemo();
    } else if (demo.equals(decodeString(""))) {
      buildStyledChart();
    } else if (demo.equals(decodeString(""))) {
      buildPieChart();
    } else if (demo.equals(decodeString(""))) {
      buildMenuChart();
    } else if (demo.equals(decodeString(""))) {
      buildWorkerDemo();
    } else if (demo.equals(decodeString(""))) {
      buildGridDemo();
    }
  }

  private void buildMenuChart() {
    Vector styles = new Vector();
    TextStyle style = new TextStyle(decodeString(""));
    style.setFixedSize(2000);
    styles.addElement(style);
    chart = new Chart(styles, rowLabels);
    chart.getGrid().setBackground(Color.white);
    chart.setLineStyle(2);
    chart.setMultipleSelection(true);
    chart.setHorizontalGap(0);
    chart.getGrid().setPalette(new FlatShadowBorder());
    chart.getGrid().setHeaderBackground(Color.lightGray);
    chart.getGrid().setStriped(true);
    MenuItem open = new MenuItem(decodeString(""));
    open.addActionListener(new OpenAction(this));
    MenuItem save = new MenuItem(decodeString(""));
    save.addActionListener(new SaveAction(this));
    MenuItem print = new MenuItem(decodeString(""));
    print.addActionListener(new PrintAction(this));
    MenuItem export = new MenuItem(decodeString(""));
    export.addActionListener(new ExportAction(this));
    MenuItem zoomIn = new MenuItem(decodeString(""));
    zoomIn.addActionListener(new ZoomInAction(this));
    MenuItem zoomOut = new MenuItem(decodeString(""));
    zoomOut.addActionListener(new ZoomOutAction(this));
    MenuItem softEdit = new MenuItem(decodeString(""));
    softEdit.addActionListener(new RemoveNextListener(this));
    MenuItem softRestore = new MenuItem(decodeString(""));
    softRestore.addActionListener(new ResetListener(this));
    MenuItem sort = new MenuItem(decodeString(""));
    sort.addActionListener(new SortAction(this));
    MenuItem filter = new MenuItem(decodeString(""));
    filter.addActionListener(new FilterAction(this));
    MenuItem style2 = new MenuItem(decodeString(""));
    style2.addActionListener(new StyleAction(this));
    MenuItem colors = new MenuItem(decodeString(""));
    colors.addActionListener(new ColorAction(this));
    MenuItem format = new MenuItem(decodeString(""));
    format.addActionListener(new FontAction(this));
    MenuItem legend = new MenuItem(decodeString(""));
    legend.addActionListener(new LegendAction(this));
    PopupMenu mainMenu = new PopupMenu();
    mainMenu.add(open);
    mainMenu.add(save);
    mainMenu.addSeparator();
    mainMenu.add(print);
    mainMenu.add(export);
    mainMenu.add(zoomIn);
    mainMenu.add(zoomOut);
    mainMenu.add(softEdit);
    mainMenu.add(softRestore);
    mainMenu.addSeparator();
    mainMenu.add(sort);
    mainMenu.add(filter);
    mainMenu.add(style2);
    mainMenu.add(colors);
    mainMenu.addSeparator();
    mainMenu.add(format);
    mainMenu.add(legend);
    chart.add(mainMenu);
    add(decodeString(""), chart);
    add(decodeString(""), new Label(decodeString("")));
    add(decodeString(""), statusLabel);
    setBackground(Color.lightGray);
  }

  private void buildColumnChart() {
    TextStyle style = new TextStyle(decodeString(""));
    style.setFixedSize(400);
    Vector styles = new Vector();
    styles.addElement(style);
    Vector rowData = new Vector();
    int x = 1;
    while (x <= 5) {
      rowData.addElement(new SimpleRowData(new String[]{decodeString("") + x}));
      x++;
    }
    setBackground(Color.white);
    chart = new Chart(styles, rowData);
    chart.getHeader().setBackground(Color.lightGray);
    chart.setHorizontalGap(0);
    chart.setVerticalGap(2);
    chart.setMultipleSelection(true);
    chart.getGrid().setGridColor(Color.darkGray);
    chart.setLineStyle(0);
    chart.getGrid().setPalette(new FlatShadowBorder());
    chart.setBackground(Color.white);
    add(decodeString(""), chart);
  }

  private void buildPieChart() {
    WrappedTextLayout layout = new WrappedTextLayout(1, 4);
    TextStyle s1 = new TextStyle(decodeString(""), 0, layout, layout);
    s1.setFixedSize(120);
    TextStyle s2 = new TextStyle(decodeString(""), 1, layout, layout);
    s2.setCharCount(20);
    TextStyle s3 = new TextStyle(decodeString(""), 2, layout, layout);
    TextStyle s4 = new TextStyle(decodeString(""), 3, layout, layout);
    TextStyle s5 = s4;
    Vector styles = new Vector();
    styles.addElement(s1);
    styles.addElement(s2);
    styles.addElement(s3);
    styles.addElement(s4);
    styles.addElement(s5);
    Vector rowData = new Vector();
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")}));
    setBackground(new Color(255, 255, 224));
    setForeground(new Color(165, 42, 42));
    chart = new Chart(styles, rowData);
    chart.getHeader().setBackground(new Color(255, 215, 0));
    chart.getHeader().setForeground(Color.blue);
    chart.setColumnResizing(true);
    chart.getGrid().setGridColor(new Color(165, 42, 42));
    chart.getHeader().setRaised(false);
    add(decodeString(""), chart);
    Button nextButton = new Button(decodeString(""));
    add(decodeString(""), nextButton);
    nextButton.addActionListener(new PieAction(this));
  }

  private void buildTableDemo() {
    WrappedTextLayout rows = new WrappedTextLayout(1, 2);
    TextPainter col = new TextPainter(8, 8);
    WrappedTextLayout rows2 = new WrappedTextLayout(4, 4);
    TextPainter col2 = new TextPainter(4, 4);
    WrappedTextLayout rows3 = new WrappedTextLayout(8, 8);
    TextPainter col3 = new TextPainter(1, 2);
    TextStyle simpleStyle = new TextStyle(decodeString(""), rows, col);
    simpleStyle.setFont(new Font(decodeString(""), Font.PLAIN, 14));
    simpleStyle.setMeasureFont(new Font(decodeString(""), Font.PLAIN, 12));
    simpleStyle.setForegroundColor(Color.red);
    simpleStyle.setBackgroundColor(new Color(255, 255, 200));
    simpleStyle.setBorderColor(Color.blue);
    simpleStyle.setSelectedColor(new Color(255, 255, 200));
    simpleStyle.setFixedSize(160);
    TextStyle methodStyle = new TextStyle(decodeString(""), rows2, col2);
    methodStyle.setFont(new Font(decodeString(""), Font.ITALIC, 14));
    methodStyle.setMeasureFont(new Font(decodeString(""), Font.PLAIN, 16));
    methodStyle.setFixedSize(160);
    TextStyle typeStyle = new TextStyle(decodeString(""), rows3, col3);
    typeStyle.setFont(new Font(decodeString(""), Font.BOLD, 14));
    typeStyle.setMeasureFont(new Font(decodeString(""), Font.PLAIN, 24));
    typeStyle.setForegroundColor(Color.blue);
    typeStyle.setBackgroundColor(new Color(255, 200, 255));
    typeStyle.setBorderColor(Color.green);
    typeStyle.setSelectedColor(new Color(255, 200, 255));
    typeStyle.setFixedSize(160);
    Vector styles = new Vector();
    styles.addElement(simpleStyle);
    styles.addElement(methodStyle);
    styles.addElement(typeStyle);
    Vector rowData = new Vector();
    for (int x = 1; x <= 20; x++) {
      if (x % 2 == 0) {
        rowData.addElement(new ChartRowHeader(new String[]{decodeString("") + x, decodeString("") + x, decodeString("") + x}));
      } else {
        rowData.addElement(new SimpleRowData(new String[]{decodeString("") + x, decodeString("") + x, decodeString("") + x}));
      }
    }
    chart = new Chart(styles, rowData);
    chart.getHeader().setBackground(Color.lightGray);
    chart.setColumnSorting(true);
    chart.getGrid().setBackground(Color.lightGray);
    chart.getGrid().setGridColor(Color.darkGray);
    chart.setLineStyle(3);
    chart.setBackground(Color.lightGray);
    add(decodeString(""), chart);
    Button nextButton = new Button(decodeString(""));
    add(decodeString(""), nextButton);
    nextButton.addActionListener(new PieAction(this));
  }

  private void buildScrollChart() {
    TextStyle style = new TextStyle("");
    style.setFixedSize(200);
    Vector styles = new Vector();
    styles.addElement(style);
    Vector rowData = new Vector();
    int x = 1;
    while (x <= 50) {
      rowData.addElement(new SimpleRowData(new String[]{decodeString("") + x}));
      x++;
    }
    setBackground(Color.white);
    chart = new Chart(styles, rowData);
    chart.setBorderStyle(new OutlineBorder());
    chart.setHeaderVisible(false);
    chart.setHorizontalGap(0);
    chart.setColumnResizing(false);
    chart.setLineStyle(1);
    add(decodeString(""), chart);
  }

  private void buildGridDemo() {
    TextPainter leftPainter = new TextPainter(1, 4);
    TextPainter centerPainter = new TextPainter(4, 4);
    TextPainter rightPainter = new TextPainter(8, 4);
    TextStyle s1 = new TextStyle(decodeString(""), leftPainter, leftPainter);
    TextStyle s2 = new TextStyle(decodeString(""), centerPainter, centerPainter);
    TextStyle s3 = new TextStyle(decodeString(""), rightPainter, rightPainter);
    TextStyle s4 = new TextStyle(decodeString(""), leftPainter, leftPainter);
    Vector styles = new Vector();
    styles.addElement(s1);
    styles.addElement(s2);
    styles.addElement(s3);
    styles.addElement(s4);
    Vector rowData = new FlaggedSortedVector();
    rowData.addElement(new CollatedRowData(new String[]{"", "", decodeString(""), decodeString("")}));
    rowData.addElement(new CollatedRowData(new String[]{"", "", decodeString(""), decodeString("")}));
    rowData.addElement(new CollatedRowData(new String[]{"", "", decodeString(""), decodeString("")}));
    rowData.addElement(new CollatedRowData(new String[]{"", "", decodeString(""), decodeString("")}));
    setBackground(Color.white);
    chart = new Chart(styles, rowData);
    chart.setMultipleSelection(true);
    chart.setColumnSorting(true);
    chart.setLineStyle(0);
    chart.getHeader().setBackground(Color.lightGray);
    chart.getHeader().setSortableColumns(new boolean[]{true, true, true, false});
    chart.getHeader().setResizableColumns(new boolean[]{true, true, false, true});
    add(decodeString(""), chart);
  }

  private void buildStyledChart() {
    WrappedTextLayout methodLayout = new WrappedTextLayout(1, 4);
    WrappedTextLayout localLayout = new WrappedTextLayout(1, 4);
    localLayout.setWrapEnabled(false);
    WrappedTextLayout sequenceLayout = new WrappedTextLayout(4, 4);
    WrappedTextLayout evenLayout = new WrappedTextLayout(8, 4);
    WrappedTextLayout specialLayout = new WrappedTextLayout(2, 4, new int[]{7, 7}, 0);
    WrappedTextLayout categoryLayout = new WrappedTextLayout(16, 4, null, 3);
    TextStyle currentStyle = new TextStyle(decodeString(""), 1, methodLayout, localLayout);
    currentStyle.setCharCount(12);
    TextStyle futureStyle = new TextStyle(decodeString(""), 1, sequenceLayout, sequenceLayout);
    futureStyle.setCharCount(12);
    TextStyle evenStyle = new TextStyle(decodeString(""), 1, evenLayout, evenLayout);
    evenStyle.setCharCount(12);
    TextStyle subStyle = new TextStyle(decodeString(""), 1, methodLayout, specialLayout);
    subStyle.setCharCount(20);
    TextStyle banned = new TextStyle(decodeString(""), 1, methodLayout, categoryLayout);
    banned.setCharCount(12);
    Vector styles = new Vector();
    styles.addElement(currentStyle);
    styles.addElement(futureStyle);
    styles.addElement(evenStyle);
    styles.addElement(subStyle);
    styles.addElement(banned);
    Vector rowData = new Vector();
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), ""}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("")}));
    setBackground(Color.lightGray);
    chart = new Chart(styles, rowData);
    chart.getHeader().setFont(new Font(decodeString(""), Font.PLAIN, 11));
    chart.setColumnResizing(true);
    chart.getGrid().setGridColor(Color.white);
    chart.getGrid().setFont(new Font(decodeString(""), Font.PLAIN, 11));
    chart.getGrid().setRowScale(2D);
    chart.setLineStyle(2);
    chart.setVerticalGap(2);
    chart.setHorizontalGap(2);
    add(decodeString(""), chart);
  }

  private void buildWorkerDemo() {
    TextStyle style = new TextStyle(decodeString(""));
    TextStyle style2 = new TextStyle(decodeString(""));
    TextStyle style3 = new TextStyle(decodeString(""));
    TextStyle style4 = new TextStyle(decodeString(""));
    TextStyle style5 = new TextStyle(decodeString(""));
    style4.setCharCount(12);
    style5.setCharCount(12);
    Vector styles = new Vector();
    styles.addElement(style);
    styles.addElement(style2);
    styles.addElement(style3);
    styles.addElement(style4);
    styles.addElement(style5);
    MenuListener popup = new MenuListener(this);
    chart = new Chart(styles, rowLabels);
    chart.getGrid().setBackground(Color.white);
    chart.setLineStyle(2);
    chart.setMultipleSelection(true);
    chart.getGrid().setPalette(new RaisedDoubleBevelBorder());
    chart.setChartListener(popup);
    chart.setBackground(Color.lightGray);
    MenuItem open = new MenuItem(decodeString(""));
    open.addActionListener(popup);
    PopupMenu mainMenu = new PopupMenu();
    mainMenu.add(open);
    chart.add(mainMenu);
    add(decodeString(""), chart);
    add(decodeString(""), new Label(decodeString("")));
    Panel scrollPanel = new Panel(new BorderLayout());
    scrollPanel.add(decodeString(""), new Label(decodeString("")));
    Vector scrollStyle = new Vector();
    TextStyle st4 = new TextStyle("");
    st4.setFixedSize(2048);
    scrollStyle.addElement(st4);
    Vector rowData = new Vector();
    rowData.addElement(new SimpleRowData(new String[]{decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString("")}));
    rowData.addElement(new SimpleRowData(new String[]{decodeString("")}));
    Chart scrollChart = new Chart(scrollStyle, rowData);
    scrollChart.setHeaderVisible(false);
    scrollChart.setLineStyle(1);
    scrollChart.setBackground(Color.white);
    scrollChart.setHorizontalGap(0);
    scrollChart.setColumnResizing(false);
    scrollPanel.add(decodeString(""), scrollChart);
    worker = new UpdateThread(chart, scrollChart);
    worker.start();
    add(decodeString(""), scrollPanel);
    setBackground(Color.lightGray);
  }

  public static void main(String args[]) {
    DemoApplet applet = new DemoApplet();
    applet.setLayout(new BorderLayout());
    if (args.length > 0) {
      applet.selectDemo(args[0]);
    } else {
      applet.selectDemo(decodeString(""));
    }
    Frame frame = new Frame();
    Button closer = new Button(decodeString(""));
    closer.addActionListener(new FrameCloser(frame));
    frame.setLayout(new BorderLayout());
    frame.setSize(600, 300);
    frame.add(decodeString(""), applet);
    frame.add(decodeString(""), closer);
    frame.setVisible(true);
  }

  // XORs each character with a repeating five-value key
  private static String decodeString(String text) {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    while (index < length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 19;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 49;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars);
  }
}
