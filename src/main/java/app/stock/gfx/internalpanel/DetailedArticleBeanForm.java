package app.stock.gfx.internalpanel;

import app.stock.gfx.treetable.MyTreeNode;
import app.stock.model.Article;
import app.stock.model.Model;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Placeholder until the article editor is written.
 */
public class DetailedArticleBeanForm extends JPanel implements ICommonBeanForm {

    private JInternalFrame parentFrame;
    private final MyTreeNode nodeToAdd;
    private Article article;

    public DetailedArticleBeanForm(MyTreeNode nodeToAdd, Model model) {
        this.nodeToAdd = nodeToAdd;
    }

    public void iEventCancel() {
    }

    public void iEventValidate() {
    }

    public MyTreeNode getNodeToAdd() {
        return nodeToAdd;
    }

    public Article getArticle() {
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public String getTitle() {
        return "DetailedArticleBeanForm";
    }

    @Override
    public void init(Boolean reinitComponent) {
    }

    @Override
    public void init() {
    }

    @Override
    public void setParentFrame(JInternalFrame parentFrame) {
        this.parentFrame = parentFrame;
    }

    @Override
    public JInternalFrame setParentFrame() {
        return parentFrame;
    }
}
