-- Demo rows for the demo database (dbdemo.zip), run by ij after app/db/v2/createschema.sql.
-- reports (ReportingSelect): the depot's stock by article, template app/ressources/reports/stock_depot.jrxml (PARATYPE 4 = java.sql.Types.INTEGER)
INSERT INTO STOCK.REPORTING (KEYNAME, KEYDESCRIPTION, REPORTNAME) VALUES ('Stock par article', 'Stock courant du depot, article par article', 'stock_depot.jrxml');
INSERT INTO STOCK.REPORTINGPARA (IDREPORTINGPARA, IDREPORT, PARATYPE, PARAKEYNAME, PARANAME, CONTENT)
  SELECT 1, IDREPORT, 4, 'IDDEPOT', 'Depot', '1' FROM STOCK.REPORTING WHERE REPORTNAME = 'stock_depot.jrxml';
-- articles (ArticleDetailsBeanForm): a model with two specifications, sizes as rows and colours as columns
INSERT INTO STOCK.SPECIFICATION (DESIGNATION, ISFREETEXT) VALUES ('Taille', FALSE), ('Couleur', FALSE);
INSERT INTO STOCK.SPECIFICATIONDETAILS (DESIGNATION, IDSPECIFICATION) SELECT RTRIM(d.DES), s.IDSPECIFICATION FROM STOCK.SPECIFICATION s,
  (VALUES ('Taille', 'S'), ('Taille', 'M'), ('Taille', 'L'), ('Couleur', 'Rouge'), ('Couleur', 'Bleu')) AS d(SPEC, DES) WHERE s.DESIGNATION = d.SPEC;
INSERT INTO STOCK.MODEL (DESIGNATION, ISPRESTATION, ISFREETEXT, IDPREFEREDTAX) VALUES ('T-shirt', FALSE, FALSE, 1);
INSERT INTO STOCK.MODELE_SPECIFICATION (IDSPECIFICATION, IDMODEL, POSITION) SELECT s.IDSPECIFICATION, m.IDMODEL,
  CASE s.DESIGNATION WHEN 'Taille' THEN 1 ELSE 2 END FROM STOCK.SPECIFICATION s, STOCK.MODEL m
  WHERE s.DESIGNATION IN ('Taille', 'Couleur') AND m.DESIGNATION = 'T-shirt';
-- display options of the articles grid (RenderArticle's defaults) and of the search (both lists)
INSERT INTO STOCK.PARAMETRE (ISLOCAL, IDCIBLE, IDCAT1, IDCAT2, VALUE1) VALUES (TRUE, -1, 'FormArticleDetails', 'optAffQteStockCourant', 'true'),
  (TRUE, -1, 'FormArticleDetails', 'optAffQteStockAlarme1', 'true'), (TRUE, -1, 'LoockingArticleFormOpt', 'chkArticle', 'true'),
  (TRUE, -1, 'LoockingArticleFormOpt', 'chkModel', 'true');
