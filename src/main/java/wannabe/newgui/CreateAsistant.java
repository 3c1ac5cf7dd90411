package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import wannabe.Amazing;
import wannabe.realistic.BrdfFlavour;

/**
 * The "Define" assistant of the GRF menu: the user picks models of the editor's catalogue, may
 * edit one in the editor, and gets their GRF definitions ("def <id> = brdf ...") as BRDFInfo
 * writes them, ready to be copied into a scene.
 */
public class CreateAsistant extends JFrame implements ActionListener, ListSelectionListener {

    private static final long serialVersionUID = 1L;

    private JList<String> models = new JList<String>(Amazing.editor.getCatalog());
    JTextArea text = new JTextArea(6, 40);
    private JButton edit = new JButton(Amazing.mainBundle.getString("CreateAsistant_edit"));
    private JButton close = new JButton(Amazing.mainBundle.getString("CreateAsistant_close"));

    public CreateAsistant() {
	super(Amazing.mainBundle.getString("CreateAsistant_title"));
	models.addListSelectionListener(this);
	edit.addActionListener(this);
	close.addActionListener(this);
	JPanel buttons = new JPanel();
	buttons.add(edit);
	buttons.add(close);
	getContentPane().add(new JScrollPane(models), BorderLayout.WEST);
	getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
	getContentPane().add(buttons, BorderLayout.SOUTH);
	pack();
	setVisible(true);
    }

    /** Edits the first picked model in the editor, which calls update() when it closes. */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == close) {
	    dispose();
	} else if (models.getSelectedIndex() >= 0) {
	    Amazing.editor.frManager.setModelUsed(models.getSelectedIndex());
	    Amazing.editor.setBackgroundFrame(this);
	    Amazing.editor.showEd(true);
	}
    }

    public void valueChanged(ListSelectionEvent e) {
	update();
    }

    /** Writes the definitions of the picked models with their current parameters. */
    public void update() {
	BrdfFlavour m = Amazing.editor.frManager;
	StringBuffer defs = new StringBuffer();
	for (int i : models.getSelectedIndices())
	    defs.append(m.dataBRDF[i].readAllParams()).append('\n');
	text.setText(defs.toString());
    }
}
