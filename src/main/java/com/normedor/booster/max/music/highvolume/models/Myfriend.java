/*
 * ActiveAndroid model for the myfriends table, with first name, last name and the active flag as
 * columns, and serializable as a whole object.
 */
package com.normedor.booster.max.music.highvolume.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/*
THis class extend Model class that make easy the interaction with DB*/

@Table(name="myfriends")
public class Myfriend extends Model  implements Serializable {
	
	
	/**
	 *  SerialVersionUID  in order to be serialized
	 */
	private static final long serialVersionUID = 1204296843628130344L;
	
	@Column(name="firstname")
	public String firstname;
	
	@Column(name="lastname")
	public String lastname;
	

	@Column(name="active")
	public boolean active;
	/**
	 * violence, bomb and kill have no Column annotation, so they are not stored in the table and
	 * are reached only through their getters and setters.
	 */
	private String violence;
	private String bomb;
	private String kill;

	/**
	 * ActiveAndroid needs this no-argument constructor to build instances from rows.
	 */
	public Myfriend(){}

	public String fullName(){
		return firstname+" "+lastname;
	}	


	public Myfriend(String firstname, String lastname, boolean active) {

		this.firstname = firstname;
		this.lastname = lastname;
		this.active = active;
	}

	public String getViolence() {
		return violence;
	}

	public void setViolence(String violence) {
		this.violence = violence;
	}

	public String getBomb() {
		return bomb;
	}

	public void setBomb(String bomb) {
		this.bomb = bomb;
	}

	public String getKill() {
		return kill;
	}

	public void setKill(String kill) {
		this.kill = kill;
	}
}
