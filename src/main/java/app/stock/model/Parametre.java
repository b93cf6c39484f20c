/*
 * Maps a row of STOCK.PARAMETRE, where a four-part ParametrePK (islocal, idcible, idcat1, idcat2)
 * selects up to three string values of at most 255 characters each. Unlike the other entities here
 * it does not implement CommonEntities, so it has no getId or getPublicValue.
 */
package app.stock.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "PARAMETRE", catalog = "", schema = "STOCK")

public class Parametre implements Serializable {

	private static final long serialVersionUID = 1L;
	@EmbeddedId
	protected ParametrePK parametrePK;
	@Column(name = "VALUE1", length = 255)
	private String value1;
	@Column(name = "VALUE2", length = 255)
	private String value2;
	@Column(name = "VALUE3", length = 255)
	private String value3;

	public Parametre() {
	}

	public Parametre(ParametrePK parametrePK) {
		this.parametrePK = parametrePK;
	}

	/**
	 * Builds the key with its parts in the order islocal, idcible, idcat1, idcat2. The three
	 * values stay null until they are set.
	 */
	public Parametre(Boolean islocal, int idcible, String idcat1, String idcat2) {
		this.parametrePK = new ParametrePK(islocal, idcible, idcat1, idcat2);
	}

	public ParametrePK getParametrePK() {
		return parametrePK;
	}

	public void setParametrePK(ParametrePK parametrePK) {
		this.parametrePK = parametrePK;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	/**
	 * Hashing and equality delegate to the key, so two rows with the same four key parts match
	 * whatever their values are. A null key hashes to 0.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (parametrePK != null ? parametrePK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields
		// are not set
		if (!(object instanceof Parametre)) {
			return false;
		}
		Parametre other = (Parametre) object;
		if ((this.parametrePK == null && other.parametrePK != null) || (this.parametrePK != null && !this.parametrePK.equals(other.parametrePK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "app.stock.model.Parametre[ parametrePK=" + parametrePK + " ]";
	}

}
