package de.bridalin.dlg.attachment;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class AttachmentListRenderer extends DefaultListCellRenderer {
	
	// standard image for file types with unknown image 
	public static ImageIcon defaultImage = new ImageIcon("./images/icons/blue/Files/file-48.png");

	Font font = new Font("helvitica", Font.BOLD, 12);

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// Get the file type from the file name (empty if the name has no extension)
		int dotIndex = value.toString().lastIndexOf(".");
		String fileType = dotIndex >= 0 ? value.toString().substring(dotIndex, value.toString().length()) : "";
		fileType = fileType.replace(".", "");
		
		// get the component configured by the Superclass  
		JLabel label =  (JLabel) super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
		
		//configure the label
		label.setIcon(defaultImage);

		// if an specific image for the file type exists, take it
		if (AttachmentList.FiletypeimageMap.get(fileType.toLowerCase()) != null) {
			label.setIcon(AttachmentList.FiletypeimageMap.get(fileType.toLowerCase()));
		}

		// set the label text starting right to the image 
		label.setHorizontalTextPosition(SwingConstants.RIGHT);
		// set font and size
		label.setFont(font);

		return label;
	}

}
