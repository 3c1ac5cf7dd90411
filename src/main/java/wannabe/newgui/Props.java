package wannabe.newgui;

/**
 * Marks the classes whose getProp/setProp answer the editor's numbered property codes (0-3
 * colours, 6 texture, 8 appearance, 9 scale, 10 transparency, 22 name, 25 shininess, ...).
 */
interface Props {
}
