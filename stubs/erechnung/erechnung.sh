#!/bin/sh
# STAND-IN for the maker's e-billing module (see ERechnungModul.java): validate, visualize and pdf through the
# Mustang project's jars in mustangproject-core-2.14.1/, with the program's jar beside this folder.
cd "$(dirname "$0")" || exit 1
exec java -cp "mustangproject-core-2.14.1/*:../sigmafaktura.jar" erechnung.ERechnungModul "$@"
