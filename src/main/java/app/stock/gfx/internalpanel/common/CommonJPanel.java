/*
 * Base Swing panel that keeps a Depot and an owning internal frame and lays itself out as an empty
 * GroupLayout area. The constructor builds the layout once. init(true) builds it again, while
 * init() leaves it as it is. getTitle returns a fixed string.
 */
package app.stock.gfx.internalpanel.common;

import app.stock.gfx.internalpanel.ICommonBeanForm;
import app.stock.model.Depot;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class CommonJPanel extends JPanel implements ICommonBeanForm{
	 protected Depot	depot;
	 protected JInternalFrame parentFrame;

	 public CommonJPanel(Depot depot){
	        this.depot = depot;
	        initComponents();
	 }
	 	 
		public void init(Boolean reinitComponent) {
			if (reinitComponent)
				initComponents();
			
		}
		
		public void init() {
			init(false);
			
		}

		public String getTitle() {
			 return "RRR";
		 }
		
		public void setParentFrame(JInternalFrame parentFrame){
			this.parentFrame = parentFrame;
			
		}
		public JInternalFrame getParentFrame(){
			return this.parentFrame ;
			
		}
		
		/**
		 * The layout holds no components, only one gap per axis: minimum 0, preferred 518 wide by
		 * 292 high, and a maximum of Short.MAX_VALUE, so the panel can grow freely.
		 */
		private void initComponents() {

	        GroupLayout layout = new GroupLayout(this);
	        this.setLayout(layout);
	        layout.setHorizontalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                .addGap(0, 518, Short.MAX_VALUE)
	        );
	        layout.setVerticalGroup(
	            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                .addGap(0, 292, Short.MAX_VALUE)
	        );
		}

	
}
