/*
 * Drives a CreateAsistant end to end: picks list entries 0 and 6, opens the shared editor with the
 * edit button, and sets parameter 14 to 0.25. It then closes the editor through its exit button
 * and checks that the assistant's text holds one def line per picked entry: a diffuse brdf
 * carrying 0.25, then a phong brdf.
 */
package wannabe.newgui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wannabe.realistic.UiFind.find;

import java.awt.Button;
import java.awt.event.ActionEvent;

import javax.swing.JList;

import org.junit.Test;

import wannabe.Amazing;

public class CreateAsistantTest {

  @Test
  public void definesThePickedModelsWithTheEditedParameters() {
    CreateAsistant a = new CreateAsistant();
    find(a, JList.class, null).setSelectedIndices(new int[] { 0, 6 });
    find(a, javax.swing.JButton.class, Amazing.mainBundle.getString("CreateAsistant_edit")).doClick();
    assertTrue(Amazing.editor.isVisible());
    Amazing.editor.frManager.setParameter(14, 0.25f);
    Button exit = find(Amazing.editor, Button.class, Amazing.mainBundle.getString("FancySoft_exit"));
    // An AWT Button has no doClick, so the exit is triggered by dispatching an ACTION_PERFORMED
    // event straight to it.
    exit.dispatchEvent(new ActionEvent(exit, ActionEvent.ACTION_PERFORMED, ""));
    assertFalse(Amazing.editor.isVisible());
    String[] defs = a.text.getText().split("\n");
    assertTrue(defs[0], defs[0].startsWith("def diffuse = brdf ") && defs[0].contains("0.25"));
    assertTrue(defs[1], defs[1].startsWith("def phong = brdf "));
    a.dispose();
    }
  }
