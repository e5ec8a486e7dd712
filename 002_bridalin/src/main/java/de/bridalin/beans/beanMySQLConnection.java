/*
 * Swing panel that collects MySQL connection settings (server, port, database, user, password),
 * can be prefilled from a string array, and lets the user run a connection test. The test button
 * builds a ConnectionDB from the current field texts. It then pings the database and checks the
 * user's global PROCESS right through GeneralFunctions, and reports the outcome in a colored
 * status label. Other code reads the entered values back through the getters and can lock the form
 * with setEnabledFields. The port and database fields start with defaults set in initComponents.
 */
package de.bridalin.beans;

import de.bridalin.data.database.DatabaseType;
import de.bridalin.database.ConnectionDB;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.messagehandler.MessageBox;

public class beanMySQLConnection extends javax.swing.JPanel
{

	private javax.swing.JButton	btnTestMysqlConnection;

	private javax.swing.JLabel	jLabel2;

	private javax.swing.JLabel	jLabel3;

	private javax.swing.JLabel	jLabel4;

	private javax.swing.JLabel	jLabel5;

	private javax.swing.JLabel	jLabel6;

	/**
	 * Empty until a test runs; its text and color are then set by the test handler to show
	 * progress or the result.
	 */
	private javax.swing.JLabel	lblTestConnectionState;

	private javax.swing.JTextField		txtMysqlDB;

	/**
	 * Password input; its text is read as a plain String both for the test and by
	 * getMysqlPassword.
	 */
	private javax.swing.JPasswordField	txtMysqlPassword;

	private javax.swing.JTextField		txtMysqlPort;

	private javax.swing.JTextField		txtMysqlServer;

	private javax.swing.JTextField		txtMysqlUser;

	/**
	 * Every component is created in initComponents, so all other methods rely on this constructor
	 * having run first.
	 */
	public beanMySQLConnection()
	{
		initComponents();
	}

	/**
	 * Expects an array ordered as type, server, port, database, user, password. Fields change only
	 * when the array is non-null and its first entry matches the MySQL type name ignoring case;
	 * any other array leaves the current texts, including the defaults, untouched. On a match,
	 * entries 1 to 5 must exist and be non-null, or indexing or trim throws. Each value is
	 * trimmed, so " db1 " is shown as "db1".
	 */
	public void setConnectionArray(String[] connectionArray)
	{
		if (connectionArray != null && connectionArray[0].equalsIgnoreCase(DatabaseType.getMysqlType().getName())) {
			txtMysqlServer.setText(connectionArray[1].trim());
			txtMysqlPort.setText(connectionArray[2].trim());
			txtMysqlDB.setText(connectionArray[3].trim());
			txtMysqlUser.setText(connectionArray[4].trim());
			txtMysqlPassword.setText(connectionArray[5].trim());
		}
	}

	/**
	 * Creates all components, sets their initial texts and listeners, and arranges them with a
	 * GroupLayout: labels in a left column, inputs to their right, then the test button and the
	 * status label.
	 */
	private void initComponents()
	{

		txtMysqlServer = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		txtMysqlPort = new javax.swing.JTextField();
		jLabel3 = new javax.swing.JLabel();
		txtMysqlUser = new javax.swing.JTextField();
		txtMysqlPassword = new javax.swing.JPasswordField();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		txtMysqlDB = new javax.swing.JTextField();
		btnTestMysqlConnection = new javax.swing.JButton();
		lblTestConnectionState = new javax.swing.JLabel();

		setBackground(new java.awt.Color(255, 255, 255));

		txtMysqlServer.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				txtMysqlServerActionPerformed(evt);
			}
		});

		jLabel2.setText("Server:");

		jLabel6.setText("Port:");

		// Default values stay visible unless setConnectionArray overwrites them.
		txtMysqlPort.setText("3306");

		jLabel3.setText("Username:");

		jLabel4.setText("Passwort:");

		jLabel5.setText("Datenbank:");

		txtMysqlDB.setText("faktura");

		btnTestMysqlConnection.setText("Verbindung testen");
		btnTestMysqlConnection.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btnTestMysqlConnectionActionPerformed(evt);
			}
		});

		// Bold red is the initial style; the handler switches to grey while testing and to green
		// or red afterwards.
		lblTestConnectionState.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		lblTestConnectionState.setForeground(new java.awt.Color(204, 0, 0));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, user, password and database fields sit 30 px right of their labels. Server
		// and database fields prefer 300 px and the port field 40 px. The status label stretches
		// over the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(btnTestMysqlConnection)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addGroup(layout.createSequentialGroup()
														.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(jLabel3)
																.addComponent(jLabel4)
																.addComponent(jLabel5))
														.addGap(30, 30, 30)
														.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
																.addComponent(txtMysqlUser)
																.addComponent(txtMysqlPassword)
																.addComponent(txtMysqlDB,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 300,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
														.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(jLabel2)
																.addComponent(jLabel6))
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(layout
																.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(txtMysqlServer,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 300,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(txtMysqlPort,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 40,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))))
								.addComponent(lblTestConnectionState, javax.swing.GroupLayout.Alignment.TRAILING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))));
		// Vertically, rows stack server, port, user, password, database. The button follows 27 px
		// lower, and the status label, 18 px high, sits 18 px below it.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(5, 5, 5)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(txtMysqlServer, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(txtMysqlPort, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE,
										17, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(11, 11, 11)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addComponent(txtMysqlUser)
								.addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
										javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel4)
								.addComponent(txtMysqlPassword, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(txtMysqlDB, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addGap(27, 27, 27)
						.addComponent(btnTestMysqlConnection)
						.addGap(18, 18, 18)
						.addComponent(lblTestConnectionState, javax.swing.GroupLayout.PREFERRED_SIZE, 18,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, 0)));
	}

	/**
	 * Pressing Enter in the server field reaches this empty handler, so it has no effect.
	 */
	private void txtMysqlServerActionPerformed(java.awt.event.ActionEvent evt)
	{

	}

	/**
	 * Runs synchronously on the event thread when the button is clicked. connectionOK ends true
	 * only if the ping succeeds and no exception is thrown, including while closing the
	 * connection.
	 */
	private void btnTestMysqlConnectionActionPerformed(java.awt.event.ActionEvent evt)
	{
		boolean connectionOK = false;

		String mysqlIP = txtMysqlServer.getText();
		String mysqlPort = txtMysqlPort.getText();
		String mysqlDBName = txtMysqlDB.getText();
		String mysqlUser = txtMysqlUser.getText();
		String mysqlPass = txtMysqlPassword.getText();

		// The button is disabled and a grey "testing" text is shown before the attempt; both are
		// restored below in every path.
		btnTestMysqlConnection.setEnabled(false);
		lblTestConnectionState.setText("Teste Verbindung...");
		lblTestConnectionState.setForeground(new java.awt.Color(102, 102, 102));

		boolean haveProcessRights = false;
		try {
			ConnectionDB connDB = new ConnectionDB(DatabaseType.getMysqlType().getName(), mysqlIP, mysqlPort, mysqlDBName,
					mysqlUser, mysqlPass);
			if (connDB != null) {
				connectionOK = true;
				// The ping result replaces the preset true, so a failed ping yields false.
				connectionOK = GeneralFunctions.pingDatabase(connDB);
				// This result is only consulted when connectionOK is true.
				haveProcessRights = GeneralFunctions.haveUserGlobalProccessRights(connDB);
			}
			// If closing throws, the catch below resets connectionOK to false even after a
			// successful ping and rights check.
			connDB.getConn().close();
		} catch (NoClassDefFoundError exdriver) {
			MessageBox.showMessage(this,
					"Verbindungsfehler aufgrund eines Treiberproblems.\r\n" +
					"Bitte wenden Sie sich an den Support!",
					"Achtung",
					0);
			connectionOK = false;
		} catch (Exception ex) {
			// Other failures are only printed to the console; the user sees the generic failure
			// text in the status label.
			ex.printStackTrace();
			connectionOK = false;
		}

		// Neither catch block returns, so the button is always enabled again once a test finishes.
		btnTestMysqlConnection.setEnabled(true);

		// Three outcomes: green success, red notice that the PROCESS right is missing, or red
		// connection failure.
		if (connectionOK) {
			if (haveProcessRights) {
				lblTestConnectionState.setText("Verbindung erfolgreich!");
				lblTestConnectionState.setForeground(new java.awt.Color(0, 153, 51));
			} else {

				lblTestConnectionState
						.setText("Der User benötigt das globale Recht 'PROCESS' auf dem DB-Server!");
				lblTestConnectionState.setForeground(new java.awt.Color(204, 0, 0));

			}
		} else {
			lblTestConnectionState.setText("Verbindung konnte nicht hergestellt werden!");
			lblTestConnectionState.setForeground(new java.awt.Color(204, 0, 0));
		}
	}

	/**
	 * Switches all inputs, their labels and the test button together; the status label keeps its
	 * state. A finished test re-enables the button regardless of the flag set here.
	 */
	public void setEnabledFields(boolean enabled)
	{
		txtMysqlDB.setEnabled(enabled);
		txtMysqlPassword.setEnabled(enabled);
		txtMysqlPort.setEnabled(enabled);
		txtMysqlServer.setEnabled(enabled);
		txtMysqlUser.setEnabled(enabled);

		jLabel3.setEnabled(enabled);
		jLabel4.setEnabled(enabled);
		jLabel5.setEnabled(enabled);
		jLabel6.setEnabled(enabled);
		jLabel2.setEnabled(enabled);
		btnTestMysqlConnection.setEnabled(enabled);
	}

	// GETTER
	public String getMysqlDB()
	{
		// Like the other getters, returns the current raw field text, untrimmed, unlike values
		// loaded through setConnectionArray.
		return txtMysqlDB.getText();
	}

	public String getMysqlPassword()
	{
		return txtMysqlPassword.getText();
	}

	public String getMysqlPort()
	{
		return txtMysqlPort.getText();
	}

	public String getMysqlServer()
	{
		return txtMysqlServer.getText();
	}

	public String getMysqlUser()
	{
		return txtMysqlUser.getText();
	}

}
