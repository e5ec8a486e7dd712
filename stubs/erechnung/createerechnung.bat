@echo off
rem STAND-IN for the maker's e-billing module (see ERechnungModul.java): builds the e-invoice of the EOrder file %1.
cd /d "%~dp0"
java -cp "mustangproject-core-2.14.1\*;..\sigmafaktura.jar" erechnung.ERechnungModul --action create --source %1
