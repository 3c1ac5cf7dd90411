package wannabe.realistic.model;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;
import wannabe.realistic.BRDFInfo;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.Plausible;

/**
 * The model chooser of a BRDF viewer: the catalogue of its manager, the buttons that open the
 * parameter window and the energy check for the chosen model, and a status line with the model's
 * definition.
 */
public class ModelsPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private BrdfFlavour manager;
    private JComboBox<String> models = new JComboBox<String>();
    private JButton params = new JButton(Amazing.mainBundle.getString("ModelsPanel_params"));
    private JButton check = new JButton(Amazing.mainBundle.getString("ModelsPanel_check"));
    private JTextField status = new JTextField(24);
    private TheParams window;
    private boolean filling;

    public ModelsPanel(BrdfFlavour manager) {
	this.manager = manager;
	setLayout(new BorderLayout());
	setBorder(new TitledBorder(Amazing.mainBundle.getString("ModelsPanel_title")));
	fill();
	models.addActionListener(this);
	params.addActionListener(this);
	check.addActionListener(this);
	JPanel buttons = new JPanel(new GridLayout(1, 2));
	buttons.add(params);
	buttons.add(check);
	status.setEditable(false);
	add(models, BorderLayout.NORTH);
	add(buttons, BorderLayout.CENTER);
	add(status, BorderLayout.SOUTH);
    }

    /** Lists the catalogue again when it has grown, and selects the model in use. */
    private void fill() {
	filling = true;
	if (models.getItemCount() != manager.frName.length) {
	    models.removeAllItems();
	    for (int i = 0; i < manager.frName.length; i++)
		models.addItem(manager.frName[i]);
	}
	if (manager.getIndexUsed() >= 0) models.setSelectedIndex(manager.getIndexUsed());
	filling = false;
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == params) showParams();
	else if (e.getSource() == check) showPlausible();
	else if (!filling) {
	    manager.setModelUsed(models.getSelectedIndex());
	    setStatusText();
	    if (manager.pwinisopen) showParams();
	}
    }

    /** Shows the current model's definition in the status line if only is true. */
    public void comprobarModelo(boolean only) {
	fill();
	if (only) setStatusText();
    }

    public void setStatusText() {
	BRDFInfo info = manager.getBrdfInfoUsed();
	status.setText(info == null ? "" : info.readAllParams());
    }

    /** Opens the parameter window of the model in use, in place of the one already open. */
    public TheParams showParams() {
	if (window != null) window.dispose();
	window = new TheParams(manager, manager.frName[manager.getIndexUsed()]);
	int[] p = manager.getParamsUsed();
	switch (p.length) {
	case 1: window.setVariables(p[0]); break;
	case 2: window.setVariables(p[0], p[1]); break;
	case 3: window.setVariables(p[0], p[1], p[2]); break;
	case 4: window.setVariables(p[0], p[1], p[2], p[3]); break;
	case 5: window.setVariables(p[0], p[1], p[2], p[3], p[4]); break;
	default: window.setVariables(p[0], p[1], p[2], p[3], p[4], p[5], p[6]);
	}
	window.updateParams();
	window.setVisible(true);
	manager.pwinisopen = true;
	return window;
    }

    /** Opens the energy check of the model in use at the plots' incident angle, in 1 degree steps. */
    public Plausible showPlausible() {
	Plausible p = new Plausible();
	setStatusText();
	p.setModel(manager.frName[manager.getIndexUsed()], status.getText(), manager.getBrdfUsed());
	p.setAngleInc((float) Math.toRadians(manager.getParameter(0)), (float) Math.toRadians(1.0));
	p.setVisible(true);
	return p;
    }
}
