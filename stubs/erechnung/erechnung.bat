@echo off
rem STAND-IN for the maker's e-billing module (see ERechnungModul.java): validate, visualize and pdf.
cd /d "%~dp0"
java -cp "mustangproject-core-2.14.1\*;..\sigmafaktura.jar" erechnung.ERechnungModul %*
